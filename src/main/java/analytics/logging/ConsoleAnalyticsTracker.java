/*
 * Prints analytics calls to the Android debug log rather than sending them anywhere. Every
 * AnalyticsListener callback becomes one Log.d line under the AnalyticsManager class's simple
 * name, with a fixed bracketed prefix. Screen and activity events share logAction, which prints
 * the event name and its property map. Views and API results print only the screen name or API,
 * and flushEvents just logs a setup line.
 */
package analytics.logging;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import analytics2.AnalyticsListener;
import analytics2.AnalyticsManager;

import java.io.IOException;
import java.util.Map;

public class ConsoleAnalyticsTracker implements AnalyticsListener {

    private final static String TAG = AnalyticsManager.class.getSimpleName();

    @Override
    public void flushEvents(Context context) throws IOException {
        logDebug("init console logger");
    }

    @Override
    public void trackScreenEvent(Context context, String name, Map<String, Object> properties) {
        logAction(context, name, properties);
    }

    private void logAction(Context context, String name, Map<String, Object> properties) {

        StringBuilder builder = new StringBuilder();
        // A null map prints as {}; otherwise the map's own toString is used. For example, an event
        // "login" with {user=a} logs "trackAction login", then a newline, then "{user=a}".
        builder.append("trackAction ").append(name).append("\n").append(properties != null ? properties.toString() : "{}");

        logDebug(builder.toString());

    }

    @Override
    public void trackActivityEvent(Activity activity, String name, Map<String, Object> properties) {
        logAction(activity, name, properties);
    }

    @Override
    public void trackActivityView(Activity activity, String name) {
        logDebug("trackScreen " + name);
    }

    @Override
    public void sendSuccess(Context context, String actionName, String api, String status) {
        logDebug("trackAPIResponseSuccess " + api);
    }

    @Override
    public void sendError(Context context, String actionName, String api, String error, String reason) {
        logDebug("trackAPIResponseError " + api);
    }

    private void logDebug(String debugString) {
        Log.d(TAG, "[FIREBASE ANALYTICS DEBUG] " + debugString);
    }
}
