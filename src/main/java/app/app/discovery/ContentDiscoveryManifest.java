package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton for content discovery settings. Only "mv" and "m" are persisted. The page
 * size, time limit, history length and enabled flag fall back to their constructor defaults until
 * applyConfig runs.
 */
public class ContentDiscoveryManifest {

    /**
     * The {@link SharedPreferences} instance used for reading/writing the manifest.
     */
    private SharedPreferences prefs;

    /**
     * A {@link JSONObject} containing the manifest currently stored locally.
     */
    private JSONObject manifestJson;

    /**
     * A {@link JSONArray} containing the rules defined in the manifest
     */
    private JSONArray rules;

    private int maxHistory;
    private int pageSize;
    private String version;
    private static ContentDiscoveryManifest instance;
    private boolean enabled;

    /**
     * Defaults: time limit 0, max history 1, page size 0, disabled.
     */
    private ContentDiscoveryManifest(Context context) {
        timeLimit = 0;
        maxHistory = 1;
        pageSize = 0;
        enabled = false;

        prefs = context.getSharedPreferences("bnc_content_discovery_manifest_storage", Context.MODE_PRIVATE);
        loadManifest(context);
    }

    public static ContentDiscoveryManifest getInstance(Context context) {
        // Only the first caller's context opens the preferences; contexts passed on later calls
        // are ignored.
        if (instance == null) {
            instance = new ContentDiscoveryManifest(context);
        }
        return instance;
    }

    /**
     * <p>Save the manifest (current value of {@link #manifestJson} in the memory) to the shared preferences.</p>
     */
    private void saveManifest() {
        prefs.edit().putString("BNC_CD_MANIFEST", manifestJson.toString()).apply();
    }

    /**
     * <p>Initialize the manifest. It either starts with an empty manifest if none is stored, or loads the persisted manifest
     * from the shared preferences.</p>
     *
     * @param context A {@link Context} object, not used.
     */
    private void loadManifest(Context context) {
        String manifestContents = prefs.getString("BNC_CD_MANIFEST", null);
        if (manifestContents != null) {
            try {
                manifestJson = new JSONObject(manifestContents);
                // A missing "mv" leaves version null, which getVersion reports as "-1".
                if (manifestJson.has("mv")) {
                    version = manifestJson.getString("mv");
                }
                if (manifestJson.has("m")) {
                    rules = manifestJson.getJSONArray("m");
                }
            } catch (JSONException e) {
                // Values read before the failing key keep their values. For example, if "m" is not
                // an array, version stays set while rules stays null.
                manifestJson = new JSONObject();
            }
        } else {
            //Its a fresh install, so start with empty JSONObject.
            manifestJson = new JSONObject();
        }
    }


    /**
     * <p>Find and return Rule for the given {@link Activity}.</p>
     *
     * @param activity An instance of {@link Activity} for which Rule needs to be found.
     * @return An instance of {@link ActivityRule} which has all the Rule values.
     */
    ActivityRule findRuleForActivity(Activity activity) {
        ActivityRule rule = null;
        if (rules != null) {
            // A rule's "p" must equal "/" plus the simple class name, for example "/MainActivity".
            // The first match wins.
            String activityName =
                    '/' + activity.getClass().getSimpleName();
            try {
                for (int i = 0; i < rules.length(); i++) {
                    JSONObject json = rules.getJSONObject(i);
                    if (json.has("p") && json.getString("p").equals(activityName)) {
                        rule = new ActivityRule(json);
                        break;
                    }
                }
            } catch (JSONException e) {
            }
        }
        // Null when there are no rules, no entry matches, or an entry cannot be read.
        return rule;
    }


    /**
     * <p>Returns the version of the manifest saved locally.</p>
     *
     * @return A {@link String} value containing the version.
     */
    public String getVersion() {
        return TextUtils.isEmpty(version) ? "-1" : version;
    }

    int getPageSize() {
        return pageSize;
    }

    int getTimeLimit() {
        return timeLimit;
    }
    private int timeLimit;

    int getMaxHistory() {
        return maxHistory;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * <p>
     * Apply the given configuration params to the manifest.
     * </p>
     *
     * @param config A {@link JSONObject} possibly containing the content discovery configuration.
     */
    public void applyConfig(JSONObject config) {
        // Without "cd" the manifest is only disabled. Earlier values, and the stored manifest, are
        // left as they are.
        if (config.has("cd")) {
            this.enabled = true;
            try {
                JSONObject discoveryConfig = config.getJSONObject("cd");
                if (discoveryConfig.has("mv")) {
                    version = discoveryConfig.getString("mv");
                }
                if (discoveryConfig.has("mhl")) {
                    maxHistory = discoveryConfig.getInt("mhl");
                }
                if (discoveryConfig.has("m")) {
                    rules = discoveryConfig.getJSONArray("m");
                }
                if (discoveryConfig.has("mtl")){
                    int newTimeLimit = discoveryConfig.getInt("mtl");
                    // A non-positive "mtl" is ignored, and the previous time limit stays.
                    if (newTimeLimit > 0) {
                        timeLimit = newTimeLimit;
                    }
                }
                if (discoveryConfig.has("mps")){
                    pageSize = discoveryConfig.getInt("mps");
                }


                // In org.json, putting a null value removes the key, so a null version or rules
                // drops it from the stored manifest.
                manifestJson.put("mv", version);
                manifestJson.put("m", rules);
                // If any key fails to parse, the values applied before it stay in memory, enabled
                // stays true, and nothing is saved.
                saveManifest();
            } catch (JSONException e) {
            }
        } else {
            this.enabled = false;
        }

    }

    class ActivityRule {
        /**
         * Time interval between successive Content discovery popup displays
         */
        private int displayInterval;

        /**
         * Maximum number of display that can be shown for the associated activity
         */
        private int maxDisplays;

        /**
         * Is content discovery enabled in given activity
         */
        private boolean allowed;

        /**
         * JSON possessing the request key/value data of given activity's Rule
         */
       final JSONObject json;


        /**
         * <p>Creates an instance of {@link ActivityRule} to hold and process the given Rule for a single activity.</p>
         *
         * @param json A {@link JSONObject} value containing the manifest for this activity.
         */
        ActivityRule(JSONObject json) {
            this.json = json;
            // A rule without "mdr" allows 15 displays; displayInterval defaults to 0.
            maxDisplays = 15;

            if (json.has("h")) {
                try {
                    // Allowed is true only when "h" is present and false. A rule without "h" is
                    // not allowed.
                    allowed = !json.getBoolean("h");
                } catch (JSONException e) {
                    //allowed stays false
                    e.printStackTrace();
                }
            }

            try {
                if (json.has("dri")) {
                    // "dri" is read first, so if it fails, "mdr" is skipped and maxDisplays stays
                    // 15.
                    this.displayInterval = json.getInt("dri");
                }
                if (json.has("mdr")) {
                    this.maxDisplays = json.getInt("mdr");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * <p>Returns the time interval between successive Content Discovery displays.</p>
         *
         * @return A {@link Integer} value containing the interval.
         */
        int getDisplayInterval() {
            return displayInterval;
        }

        /**
         * <p>Returns a structured {@link JSONArray} containing all defined check points under current activity's rule.
         *
         * @return A {@link JSONArray} value holding the checkpoints, or null if there are none or they cannot be read.
         */
        JSONArray getCheckpoints() {
            JSONArray ck = null;
            if (json.has("ck")) {
                try {
                    ck = this.json.getJSONArray("ck");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return ck;
        }

        /**
         * <p>Returns the maximum of displays allowed on associated activity.</p>
         *
         * @return A {@link Integer} value containing the maximum number of displays.
         */
        int getMaxDisplays() {
            return maxDisplays;
        }


        /**
         * <p>Indicates if content discovery is allowed on the associated activity</p>
         *
         * @return A {@link Boolean} value.
         */
        boolean isAllowed() {
            return allowed;
        }

        /**
         * <p>Checks the availability of Checkpoints under current rule.</p>
         *
         * @return Returns a {@link Boolean} value to check the availability of checkpoints.
         * <ul>
         * <li><b>true: </b> if the activity has an empty checkpoints array</li>
         * <li><b>false: </b> otherwise, also when there is no checkpoints array.</li>
         * </ul>
         */
        boolean isCheckpointsEmpty() {
            JSONArray checkpoints = getCheckpoints();
            // An absent or unreadable "ck" yields false, not true.
            return checkpoints != null && checkpoints.length() == 0;
        }


    }
}
