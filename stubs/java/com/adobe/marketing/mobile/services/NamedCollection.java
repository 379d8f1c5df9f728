// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here).
// One named key-value collection of the SDK's data store.
package com.adobe.marketing.mobile.services;

import android.content.SharedPreferences;

public final class NamedCollection {

    private final SharedPreferences preferences;

    NamedCollection(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
