/*
 * Contract for one analytics backend: AnalyticsManager forwards every screen view, event, error,
 * success and flush request to each registered implementation, in the order the implementations
 * were registered.
 */
package analytics2;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.util.Map;

public interface AnalyticsListener {

    void trackActivityEvent(Activity activity, String event, Map<String, Object> params);

    void trackScreenEvent(Context activity, String event, Map<String, Object> params);

    void trackActivityView(Activity activity, String screen_name);

    void sendError(Context context, String screenName, String api, String error, String screenClass);
    void sendSuccess(Context context, String screenName, String message, String code);
    /**
     * An IOException thrown here reaches the manager's caller and stops the manager from flushing
     * any listeners later in its list.
     */
    void flushEvents(Context context) throws IOException;
}
