/*
 * Supplies two kinds of user agent text. The static getUserAgent returns the platform WebView
 * default. On API 17 and later it uses WebSettings.getDefaultUserAgent. Otherwise it calls a
 * hidden WebSettings constructor through reflection and, if that fails, asks a new WebView. The
 * singleton instead builds an app-specific string from brand, version, Android release and screen
 * size, and caches it after the first build.
 */
package app.flight2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;

public class UserAgentProvider {
    private String userAgent;
    private Context context;
    private static UserAgentProvider instance = null;
    private UserAgentProvider(Context context) {
        this.context = context;
    }

    public static String getUserAgent(Context context) {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userAgent = Api17UserAgent.getDefaultUserAgent(context);
        } else {
            try {
                Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                // The constructor is not public, so access is opened here and closed again in the
                // finally even if construction throws.
                constructor.setAccessible(true);
                try {
                    WebSettings settings = constructor.newInstance(context, null);
                    userAgent = settings.getUserAgentString();
                } finally {
                    constructor.setAccessible(false);
                }
            } catch (Exception e) {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            }
        }

        return userAgent;
    }

    /**
     * The first context given is kept for the life of the process; later calls return that same
     * instance and ignore their context.
     */
    public static UserAgentProvider getInstance(Context context){
        if(instance == null) {
            instance = new UserAgentProvider(context);
            return instance;
        }
        else {
            return instance;
        }
    }

    public String buildUserAgent(String brandName, String versionName) {
        // Built once: after the first non-empty result, later brand and version arguments are
        // ignored.
        if (userAgent == null || userAgent.length() == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            // Width and height are joined with no separator; e.g. brand App, version 2.1 and a
            // 1080 by 1920 screen give App/2.1 (Android/<release>; 10801920).
            userAgent = brandName + "/" + versionName  + " (" + "Android/" + Build.VERSION.RELEASE + "; " + width + "" + height + ")";
        }
        return userAgent;
    }

    @TargetApi(17)
    static class Api17UserAgent {
        static String getDefaultUserAgent(Context context) {
            String defaultUserAgent = "";
            try {
                // Any exception leaves the empty string as the result.
                defaultUserAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                // ignore
            }

            return defaultUserAgent;
        }
    }

}
