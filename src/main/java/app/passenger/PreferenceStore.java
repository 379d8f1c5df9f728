/*
 * Saves and loads objects as Gson JSON strings in the calling activity's own private preferences,
 * so values are visible only to that same activity. The single-object methods share the fixed key
 * "objSetParameter", while the ByKey and list methods use the key the caller gives.
 */
package app.passenger;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

// Utility per salvataggio/caricamento parametri in SharedPreferences.
public class PreferenceStore {
    // Loads a single stored object
    public static Object loadObject(Activity context, Class<?> classe) {
        SharedPreferences mPrefs = context.getPreferences(Activity.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key yields a null JSON string, and Gson then returns null instead of throwing.
        String json = mPrefs.getString("objSetParameter", null);
        return gson.fromJson(json, classe);
    }

    public static Object loadObjectByKey(Activity context, Class<?> classe, String key) {
        SharedPreferences mPrefs = context.getPreferences(Activity.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(key, null);
        return gson.fromJson(json, classe);
    }

    // Stores a List of objects
    public static void saveObjectList(Activity context, List<Object> saveVettoreData, String key) {
        SharedPreferences mPrefs = context.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps the generic List type at runtime for Gson.
        Type type = new TypeToken<List<Object>>() {}.getType();
        String json = gson.toJson(saveVettoreData, type);

        prefsEditor.putString(key, json);
        // The apply call writes to disk in the background. The in-memory preferences show the new
        // value at once.
        prefsEditor.apply();
    }

    // Stores a single object
    public static void saveObject(Activity context, Object objectToSave) {
        SharedPreferences mPrefs = context.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(objectToSave);
        prefsEditor.putString("objSetParameter", json);
        prefsEditor.apply();

    }

    // Saves a single object under a specific key
    public static void saveObjectByKey(Activity context, Object objectToSave, String key) {
        SharedPreferences mPrefs = context.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(objectToSave);
        prefsEditor.putString(key, json);
        prefsEditor.apply();

    }
}
