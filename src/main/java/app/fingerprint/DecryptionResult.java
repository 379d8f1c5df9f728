/*
 * Adds decrypted text to a fingerprint result, readable only when the status is AUTHENTICATED.
 */
package app.fingerprint;

public class DecryptionResult extends FingerprintResult {

    private final String decryptedText;

    public DecryptionResult(AuthStatus status, String value, String decryptedText) {
        super(status, value);
        this.decryptedText = decryptedText;
    }

    public String getDecryptedText() {
        if (!this.isAuthenticated()) {
            // IllegalAccessError is an Error, so a catch of Exception does not stop it.
            throw new IllegalAccessError("Fingerprint authentication was not successful, cannot access decryption result");
        }
        return decryptedText;
    }

}
