package tracking;

import android.util.Log;

import java.util.Map;

/**
 * Screen states and user actions of the legacy screens, written to logcat with their context data.
 */
public final class Analytics2 {
    private static final String TAG = "Analytics2";

    private Analytics2() {
    }

    public static void trackState(String state, Map<String, Object> data) {
        Log.d(TAG, "state " + state + " " + (data != null ? data : "{}"));
    }

    public static void trackAction(String action, Map<String, Object> data) {
        Log.d(TAG, "action " + action + " " + (data != null ? data : "{}"));
    }
}
