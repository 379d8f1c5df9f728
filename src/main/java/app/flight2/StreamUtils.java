/*
 * Closes input and output streams on cleanup paths: a null stream is skipped and an IOException
 * from close is swallowed.
 */
package app.flight2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static void closeQuietly(InputStream in) {
        try {
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeOutputQuietly(OutputStream out) {
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
        }
    }
}
