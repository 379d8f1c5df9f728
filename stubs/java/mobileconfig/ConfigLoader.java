// Stand-in for the Adobe Mobile SDK's configuration loader (not served here): keeps the context and
// the configuration JSON that overrides the bundled one.
package mobileconfig;

import android.content.Context;

import java.io.InputStream;
import java.util.Scanner;

public final class ConfigLoader {

    private static Context context;
    private static String overrideJson;

    private ConfigLoader() {
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void overrideConfig(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            overrideJson = s.hasNext() ? s.next() : "";
        }
    }
}
