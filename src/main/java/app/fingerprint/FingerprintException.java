/*
 * Exception whose message is copied to a String at construction.
 */
package app.fingerprint;

public class FingerprintException extends Exception {

    private final String message;

    public FingerprintException(CharSequence message) {
        // A null message throws NullPointerException here.
        this.message = message.toString();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
