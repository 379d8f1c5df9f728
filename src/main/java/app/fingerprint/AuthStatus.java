/*
 * Outcomes of a fingerprint authentication attempt; only AUTHENTICATED unlocks result text.
 */
package app.fingerprint;

public enum AuthStatus {
    FAILED,
    HELP,
    AUTHENTICATED
}
