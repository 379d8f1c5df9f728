package app.analytics;

import com.midaNo.mobile.model.ita.analytics.Item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tracking.Analytics2;

/**
 * Adobe section tracking of the booking screens: the analytics section that the server sends with
 * a booking step, and its items (key and value) as the context data, sent as a state through
 * Analytics2.
 */
public final class AdbAnalytics {

    private AdbAnalytics() {
    }

    /** The items as context data, in their order; an item without a key is left out. */
    public static Map<String, Object> buildItemsData(List<Item> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (items != null) {
            for (Item item : items) {
                if (item != null && item.getKey() != null) data.put(item.getKey(), item.getValue());
            }
        }
        return data;
    }

    public static void trackSection(String section, Map<String, Object> data) {
        Analytics2.trackState(section, data);
    }
}
