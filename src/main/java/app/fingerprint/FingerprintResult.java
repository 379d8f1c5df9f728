/*
 * Holds an authentication status with an accompanying value; subclasses gate their text on
 * isAuthenticated.
 */
package app.fingerprint;

public class FingerprintResult {

    private final AuthStatus status;
    private final String value;

    public FingerprintResult(AuthStatus status, String value) {
        this.status = status;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public AuthStatus getStatus() {
        return status;
    }

    public boolean isAuthenticated(){
        // Only AUTHENTICATED counts; both FAILED and HELP return false.
        return status == AuthStatus.AUTHENTICATED;
    }
}
