package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's named preference files (user_pref, preferenze_da_notificare, ...): every value is kept
 * in the private SharedPreferences file named by the caller, so what one screen writes under a file
 * and key any other reads back. Also imported as preferences., ii., app.prefs., app.preferences.
 * PreferenceStore and as app.settings.SettingsStore / UserPreferences.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    private static SharedPreferences file(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String defaultValue) {
        return file(context, file).getString(key, defaultValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        file(context, file).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        return file(context, file).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String file, String key, boolean value) {
        file(context, file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String file, String key, int defaultValue) {
        return file(context, file).getInt(key, defaultValue);
    }

    public static boolean hasPrivateKey(Context context, String file, String key) {
        return file(context, file).contains(key);
    }
}
