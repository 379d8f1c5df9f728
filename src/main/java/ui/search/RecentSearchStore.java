package ui.search;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The singleton RecentSearchStore is the manager for the items
 * recently searched.
 */
public class RecentSearchStore {
    /**
     * This is a singleton: the Activity first passed to getInstance is kept and used for every
     * later load and save.
     */
    private static RecentSearchStore instance;
    private SharedPreferences prefs;
    private String key = "UltimeRicercheKey";
    private Activity activity;

    /**
     * Instantiates a new recent search store.
     *
     * @param activity the activity
     */
    private RecentSearchStore(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the recent item to the list, or moves it to the front if already present.
     * <p>
     * If the list is full (3 elements) the last element is deleted and the item is put first.
     *
     * @param list the list
     * @param item the item
     */
    private void addRecent(ArrayList<SearchItem> list, SearchItem item) {
        // The list holds at most three items. Examples: [A,B,C] plus D gives [D,A,B]; plus B gives
        // [B,A,C]. Below three, a new item is appended at the end: [A] plus B gives [A,B].
        SearchItem search = findByLabel(list, item.getLabel());
        if (list.size() < 3) {
            if (search != null)
                moveToFront(list, search.getLabel());
            else
                list.add(item);
        } else {
            if (search != null) {
                moveToFront(list, search.getLabel());
            } else {
                list.remove(2);
                list.add(0, item);
            }
        }
    }

    /**
     * Move to front.
     *
     * @param list the list
     * @param label the label
     */
    private void moveToFront(ArrayList<SearchItem> list, String label) {
        // The list is copied first because it is cleared and rebuilt in place. Every item with the
        // matching label is inserted at index 0.
        ArrayList<SearchItem> newList = new ArrayList<SearchItem>();
        for (SearchItem item : list)
            newList.add(item);
        list.clear();
        for (SearchItem item : newList) {
            if (item.getLabel().equals(label))
                list.add(0, item);
            else
                list.add(item);
        }
    }

    /**
     * Parses the list.
     *
     * @param json the json
     * @return the array list
     */
    private ArrayList<SearchItem> parseList(String json) {
        ArrayList<SearchItem> tmpArrayList = new ArrayList<SearchItem>();
        Gson gson = new Gson();

        // Stored JSON is read back as ExtendedSearchItem, which the casts in SearchListFragment
        // rely on. A missing key gives null JSON, and Gson then returns null.
        Type type = new TypeToken<ArrayList<ExtendedSearchItem>>() {
        }.getType();
        tmpArrayList = gson.fromJson(json, type);
        return tmpArrayList;

    }

    /**
     * Find by label.
     *
     * @param list the list
     * @param code the code
     * @return the search item
     */
    private SearchItem findByLabel(ArrayList<SearchItem> list, String code) {
        for (SearchItem si : list) {
            // This match is case-sensitive, unlike containsName in SearchListFragment.
            if (si.getLabel().equals(code))
                return si;
        }
        return null;
    }

    /**
     * Gets the single instance of RecentSearchStore.
     *
     * @param activity the activity whose preferences hold the stored items.
     * @return single instance of RecentSearchStore
     */
    public static RecentSearchStore getInstance(Activity activity) {
        if (instance == null)
            instance = new RecentSearchStore(activity);
        return instance;
    }

    /**
     * Save recent.
     *
     * @param item the extended search item to be stored.
     */
    public void saveRecent(ExtendedSearchItem item) {
        try {
            // loadRecent must run first, since it is what assigns the prefs used below.
            ArrayList<SearchItem> ricerche = loadRecent();
            if (ricerche == null) {
                ricerche = new ArrayList<SearchItem>();
            }

            addRecent(ricerche, item);

            Gson gson = new Gson();
            String json = gson.toJson(ricerche);

            // commit writes synchronously. Any exception is swallowed, so the caller never learns
            // that a save was dropped.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, json);
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Load recent.
     * <p>
     * Loads the recent items.
     *
     * @return the array list of recent items
     */
    public ArrayList<SearchItem> loadRecent() {
        // getPreferences is private to the activity, so the recents belong to the activity held by
        // the singleton.
        prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        ArrayList<SearchItem> temp = parseList(json);

        return temp;
    }
}
