package app.discovery;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Utility class to create SHA 256 Hash keys for given set of data.</p>
 */

class Sha256Hasher {

    /**
     * A {@link MessageDigest} used to compute the hash; null if SHA-256 is not available.
     */
    MessageDigest digest;


    /**
     * <p>Creates a instance of {@link Sha256Hasher}. With the instance you can create SHA 256 hash keys for
     * any given string.</p>
     */
    Sha256Hasher() {
        try {
            // If SHA-256 is unavailable, digest stays null and hash returns an empty string.
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException ignore) {

        }
    }

    /**
     * <p>Return the SHA-256 Hash for a given data string.</p>
     *
     * @param source A {@link String} value for which Hash key needs to be created.
     * @return The SHA-256 digest as a hex {@link String}, or an empty string if no digest is available.
     */
    String hash(String source) {
        String answer = "";
        if (digest != null) {
            // The digest is shared by every call on this instance, so its state is cleared first,
            // and calls must not overlap.
            digest.reset();
            // The text is encoded with the platform default charset.
            digest.update(source.getBytes());
            // The 32 digest bytes are written as 64 lowercase hex digits.
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            answer = hex.toString();
        }
        return answer;
    }
}
