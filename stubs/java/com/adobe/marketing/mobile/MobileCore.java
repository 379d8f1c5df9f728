// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
// Holds the application, the app id and the log level; registers the extensions it is given.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class MobileCore {

    private static Application application;
    private static String appId;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static final List<Class<? extends Extension>> extensions = new ArrayList<>();

    private MobileCore() {
    }

    public static void setApplication(Application app) {
        application = app;
        com.adobe.marketing.mobile.services.ServiceProvider.getInstance().setApplication(app);
    }

    /**
     * Only stores the id, which here appears only in a verbose log line; the real SDK downloads
     * the app's remote configuration with it.
     */
    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void registerExtensions(List<Class<? extends Extension>> list, AdobeCallback<?> completion) {
        synchronized (extensions) {
            extensions.addAll(list);
        }
        if (logLevel == LoggingMode.VERBOSE) Log.v("AdobeExperienceSDK", "extensions " + list + " for " + appId);
        if (completion != null) completion.call(null);
    }

    static boolean isRegistered(Class<? extends Extension> extension) {
        synchronized (extensions) {
            return application != null && extensions.contains(extension);
        }
    }
}
