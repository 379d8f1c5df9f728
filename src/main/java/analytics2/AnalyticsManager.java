/*
 * Fans analytics calls out to every listener held by one shared instance. Each forwarding method
 * walks the listener list in registration order and passes its arguments on unchanged.
 * trackResponse first parses a response body as JSON to decide whether to report an error or a
 * success. Listeners must be added with addListener first; with an empty list, every call does
 * nothing.
 */
package analytics2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyticsManager {
    private static final String logTag = "b";
    /**
     * Created on first use by getInstance; the private constructor keeps callers from making
     * others.
     */
    private static volatile AnalyticsManager instance;
    /**
     * Registration order is notification order; adding the same listener twice makes it receive
     * every call twice.
     */
    private final List<AnalyticsListener> listeners = new ArrayList<AnalyticsListener>();

    public static AnalyticsManager getInstance() {
        if (instance == null)
            instance = new AnalyticsManager();

        return instance;
    }

    private AnalyticsManager() {
    }

    public void addListener(AnalyticsListener analyticsListener) {
        this.listeners.add(analyticsListener);
    }

    /**
     * Identical to flushEvents; an IOException from one listener skips the listeners after it.
     */
    public void flushPendingEvents(Context context) throws IOException {
        for (AnalyticsListener analyticsListener : listeners) {
            analyticsListener.flushEvents(context);
        }
    }

    public void flushEvents(Context context) throws IOException {
        for (AnalyticsListener analyticsListener : listeners) {
            analyticsListener.flushEvents(context);
        }
    }

    public void trackEvent(Context context, String screenName, String api, String error, String screenClass) {
        for (AnalyticsListener analyticsListener : listeners) {
            analyticsListener.sendError(context, screenName, api, error, screenClass);
        }
    }

    /**
     * An empty or null body counts as an error. For {"error":{"isError":true,"errorMessage":"X"}},
     * "X" is reported as an error; for {"error":{"isError":false}} or a body with no "error" key,
     * success is reported.
     */
    public void trackResponse(Context context, String screenName, String code, String message, String screenClass) {

        if (message != null && !"".equals(message)) {

            boolean isError = false;

            try {
                //in this case we need to parse the response string for validate the body response is success or error
                ObjectMapper objectMapper = new ObjectMapper();
                // A body that is not a JSON object, such as plain text or a top-level array,
                // throws here and is reported as an error below.
                HashMap<String, Object> map = objectMapper.readValue(message, new TypeReference<HashMap<String, Object>>() {
                });
                HashMap<String, Object> error = (HashMap<String, Object>) map.get("error");
                if (error != null) {

                    Object isError_ = error.get("isError");
                    if (isError_ != null) {
                        // A non-boolean "isError", such as the string "true", throws
                        // ClassCastException and is also treated as an error.
                        isError = (boolean) isError_;
                        if (isError) {
                            Object errorMessage_ = error.get("errorMessage");
                            // Without "errorMessage", the raw body stays as the reported message.
                            message = errorMessage_ != null ? (String) errorMessage_ : message;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(logTag, e.getLocalizedMessage());
                // Any parse or cast failure counts as an error, reported with the unmodified body.
                isError = true;
            }


            if (isError)
                trackEvent(context, screenName, code, message, screenClass);
            else {
                for (AnalyticsListener analyticsListener : listeners) {
                    analyticsListener.sendSuccess(context, screenName, code, screenClass);
                }
            }

        } else {
            // risposta null o vuota: tracciata come errore
            trackEvent(context, screenName, code, message, screenClass);
        }

    }

    /**
     * This and the next two methods simply forward to every listener in order.
     */
    public void trackActivityEvent(Activity activity, String event, Map<String, Object> params) {
        for (AnalyticsListener analyticsListener : listeners) {
            analyticsListener.trackActivityEvent(activity, event, params);
        }
    }

    public void trackScreenEvent(Context context, String event, Map<String, Object> params) {
        for (AnalyticsListener analyticsListener : listeners) {
            analyticsListener.trackScreenEvent(context, event, params);
        }
    }

    public void trackActivityView(Activity activity, String screenName) {
        for (AnalyticsListener analyticsListener : listeners) {
            analyticsListener.trackActivityView(activity, screenName);
        }
    }

}
