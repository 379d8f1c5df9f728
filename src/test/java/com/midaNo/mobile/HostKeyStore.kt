/*
 * Registers a JCA provider named AndroidKeyStore whose KeyStore and AES KeyGenerator share one
 * in-memory map in the companion. Generating a key stores it under the alias from its
 * KeyGenParameterSpec, and the key store answers lookups, aliases and deletes from that same map.
 * install must run before anything asks for the provider; HostApplication calls it early in
 * onCreate.
 */
package com.midaNo.mobile

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The device's key store as Robolectric hosts the program: the JVM has no "AndroidKeyStore", which
 * the encrypted preferences (stored loyalty credentials) ask for. Keys are AES keys kept in memory
 * under their alias, which is what those preferences need of it.
 */
class HostKeyStore : Provider("AndroidKeyStore", 1.0, "in-memory AndroidKeyStore of the test host") {
    /**
     * The JCA creates each engine from these class names by reflection when the provider is asked
     * for that service.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        /**
         * Only Key entries are kept: raw-byte and certificate entries throw, and certificate
         * lookups answer null or false.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Nothing is read or written, so KeyStore.load succeeds and keys last only as long as the
         * map.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias = ""
        private var bits = 256
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) { bits = keysize }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other parameter spec fails here with ClassCastException. A key size of zero or
            // less keeps the current bits.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) bits = spec.keySize
        }
        override fun engineGenerateKey(): SecretKey {
            // The default 256 bits give 32 random bytes; engineInit with 128 gives 16.
            val bytes = ByteArray(bits / 8).also { SecureRandom().nextBytes(it) }
            return SecretKeySpec(bytes, "AES").also { keys[alias] = it }
        }
    }

    companion object {
        private val keys = HashMap<String, Key>()

        fun install() {
            // Replaced each time: a provider left by an earlier sandbox holds that sandbox's classes.
            Security.removeProvider("AndroidKeyStore")
            // addProvider appends at the lowest priority. So KeyGenerator.getInstance("AES")
            // without this provider's name comes from a provider listed earlier and never reaches
            // the map.
            Security.addProvider(HostKeyStore())
        }
    }
}
