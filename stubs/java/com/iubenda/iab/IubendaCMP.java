// Stand-in for the iubenda consent SDK (com.iubenda.iab, not served here).
// Keeps the config and the consent the user expressed (in shared preferences "IubendaIAB"). The
// real preferences screen is iubenda's web page; here a plain dialog asks accept or reject.
package com.iubenda.iab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class IubendaCMP {

    private static Context context;
    private static IubendaCMPConfig config;

    private IubendaCMP() {
    }

    public static void initialize(Context ctx, IubendaCMPConfig cfg) {
        context = ctx.getApplicationContext();
        config = cfg;
    }

    /** The config as the JSON that the web page's iubInit takes. */
    public static String getConfigJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("siteId", config.siteId).put("cookiePolicyId", config.cookiePolicyId)
                .put("gdprEnabled", config.gdprEnabled).put("applyStyles", config.applyStyles);
            String saved = prefs().getString("content", null);
            if (saved != null) json.put("preferences", new JSONObject(saved));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** Saves the consent JSON the user expressed, with its time. */
    public static void saveContent(String content, long lastUpdate) {
        prefs().edit().putString("content", content).putLong("lastUpdate", lastUpdate).apply();
    }

    public static void openPreferences(Activity activity) {
        new AlertDialog.Builder(activity)
            .setTitle("Cookie")
            .setPositiveButton("Accept", (d, w) -> saveContent("{\"consent\":true}", System.currentTimeMillis()))
            .setNegativeButton("Reject", (d, w) -> saveContent("{\"consent\":false}", System.currentTimeMillis()))
            .show();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("IubendaIAB", Context.MODE_PRIVATE);
    }
}
