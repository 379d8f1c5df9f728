/*
 * Adds encrypted text to a fingerprint result, readable only when the status is AUTHENTICATED.
 */
package app.fingerprint;

public class EncryptionResult extends FingerprintResult {

    private final String encryptedText;

    public EncryptionResult(AuthStatus status, String value, String encryptedText) {
        super(status, value);
        this.encryptedText = encryptedText;
    }

    public String getEncryptedText() {
        if (!this.isAuthenticated()) {
            // IllegalAccessError is an Error, so a catch of Exception does not stop it.
            throw new IllegalAccessError("Fingerprint authentication was not successful, cannot access encryption result");
        }
        return encryptedText;
    }
}
