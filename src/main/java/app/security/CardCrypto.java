package app.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encryption of the saved card data: an AES-GCM key kept in the AndroidKeyStore under
 * "card_crypto_key". A stored value is "iv:ciphertext", both parts in Base64.
 */
public class CardCrypto {

    private static final String KEY_ALIAS = "card_crypto_key";

    private Key key;

    /** Loads the card key from the AndroidKeyStore; without a store or a key, decrypt fails. */
    public void init() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = keyStore.getKey(KEY_ALIAS, null);
        } catch (Exception e) {
            key = null;
        }
    }

    public CardCipher getCipher() {
        return new CardCipher();
    }

    public class CardCipher {

        /** Decrypts an "iv:ciphertext" value; throws IllegalStateException when it cannot. */
        public String decrypt(String encrypted) {
            if (key == null || encrypted == null) {
                throw new IllegalStateException("no card key or no data");
            }
            String[] parts = encrypted.split(":");
            if (parts.length != 2) {
                throw new IllegalStateException("not an iv:ciphertext value");
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
                return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
