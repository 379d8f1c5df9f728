package security

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/**
 * Checks that the running app is the one that was released: its package name, the MD5 fingerprint
 * of its signing certificate ("AA:BB:..."), and, unless allowed, that it is not debuggable and not
 * on an emulator. check() throws a SecurityException naming the first check that fails.
 */
class TamperingChecker(private val context: Context) {

    private var packageName: String? = null
    private var signature: String? = null
    private var debugAllowed = true
    private var emulatorAllowed = true

    fun setPackageName(name: String) { packageName = name }

    fun setSignature(md5Fingerprint: String) { signature = md5Fingerprint }

    fun setDebugAllowed(allowed: Boolean) { debugAllowed = allowed }

    fun setEmulatorAllowed(allowed: Boolean) { emulatorAllowed = allowed }

    fun check() {
        packageName?.let { if (it != context.packageName) throw SecurityException("package name ${context.packageName}") }
        signature?.let { expected ->
            if (signingFingerprints().none { it.equals(expected, ignoreCase = true) }) throw SecurityException("signature")
        }
        if (!debugAllowed && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) throw SecurityException("debuggable")
        if (!emulatorAllowed && isEmulator()) throw SecurityException("emulator")
    }

    @Suppress("DEPRECATION")
    private fun signingFingerprints(): List<String> {
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        return info.signatures.orEmpty().map { sig ->
            MessageDigest.getInstance("MD5").digest(sig.toByteArray()).joinToString(":") { "%02X".format(it) }
        }
    }

    private fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" || Build.PRODUCT.contains("sdk")
}
