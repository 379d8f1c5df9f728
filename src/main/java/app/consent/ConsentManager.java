/*
 * Keeps consent state behind static methods that share one application context and one manager
 * object. Both are set by init, which must run before clearAll, getConsentData or saveContent,
 * because those use the manager without a null check. saveContent parses a consent JSON string and
 * writes it through one of three paths: v1 fields, v2 fields, or clearing both stores. It then
 * hands the raw JSON to the manager, resets the ACCEPT and REJECT values and notifies each
 * registered listener. getCssText and getJsonText pick text from a config object by a fixed order
 * of sources.
 */
package app.consent;

import android.content.Context;
import android.util.Log;

import com.iubenda.iab.IubendaCMPConfig;
import com.iubenda.iab.b_2;
import com.iubenda.iab.internal.data.Preferences;

import java.util.Map;
import java.util.WeakHashMap;

import s4.c_2;

public class ConsentManager {

    /**
     * Listeners are weak keys, so an entry disappears once its listener is otherwise unreachable;
     * the Boolean value is never read here.
     */
    private static final Map<b_2, Boolean> listeners = new WeakHashMap<>();
    private static Context context;
    /**
     * Stays null until init; hasConsentFor, setConsentValue and setConsentFlag treat null as not
     * yet initialised and return false or do nothing.
     */
    private static m4.a_2 manager;

    public static void clearAll() {
        new s4.b_2(ConsentManager.context).a();
        new c_2(ConsentManager.context).a();
        ConsentManager.manager.a();

        Log.d("IubendaIAB", "Data cleared");
    }

    public static String getCssText(IubendaCMPConfig config) {
        p4.a_2 reader = new p4.a_2(context);
        // Sources are tried in order: non-empty inline content, then a file, then a resource id
        // where 0 means none, else null. For example, empty content with a file set reads the
        // file. Line breaks become spaces for the first two sources, while resource text is
        // returned as read.
        if (!(config.getCssContent() == null || config.getCssContent().isEmpty())) {
            return config.getCssContent().replaceAll("[\r\n]", " ");
        } else if (config.getCssFile() != null) {
            return reader.b(config.getCssFile()).replaceAll("[\r\n]", " ");
        } else if (config.getCssResource() != 0) {
            return reader.c(config.getCssResource());
        } else {
            return null;
        }
    }

    public static String getJsonText(IubendaCMPConfig config) {
        // Same precedence as getCssText: inline text, then file, then a non-zero resource id, then
        // null.
        p4.a_2 reader = new p4.a_2(context);
        if (!(config.getJsonContent() == null || config.getJsonContent().isEmpty())) {
            return config.getJsonContent().replaceAll("[\r\n]", " ");
        }
        if (config.getJsonFile() != null) {
            return reader.b(config.getJsonFile()).replaceAll("[\r\n]", " ");
        }
        if (config.getJsonResource() != 0) {
            return reader.c(config.getJsonResource());
        }
        return null;
    }

    /**
     * @return If user has given consent for particular purpose
     */
    public static boolean hasConsentFor(String purpose) {
        if (ConsentManager.manager == null) {
            return false;
        } else {
            return ConsentManager.manager.b(purpose);
        }
    }


    public static String getConsentData() {
        return ConsentManager.manager.d();
    }

    public static void init(Context context) {
        // The application context is kept rather than the given one, so the static field does not
        // hold a shorter-lived context such as an activity.
        ConsentManager.context = context.getApplicationContext();
        //create store with ConsentManager context
        ConsentManager.manager = new m4.a_2(context.getApplicationContext());
    }


    private static void saveV1Consent(Preferences preferences, long timestamp) {

        Log.d("IubendaIAB", "Saving consent v1");

        com.iubenda.iab.internal.data.b_2 tcData = new com.iubenda.iab.internal.data.b_2(preferences.tcf);
        s4.b_2 cPrefs = new s4.b_2(ConsentManager.context);
        cPrefs.i(preferences.googleAdsPersonalized);
        cPrefs.l(tcData.e());
        cPrefs.j(tcData.d());
        cPrefs.g(preferences.tcf);
        cPrefs.k(
                preferences.gdprApplies
                        ? q4.b_2.GDPREnabled
                        : q4.b_2.GDPRDisabled
        );

        cPrefs.h(timestamp);

        Log.d("IubendaIAB", "Consent saved with v1 string: " + preferences.tcf + ", googleADsPersonalized: " + preferences.googleAdsPersonalized);
    }

    private static void saveV2Consent(Preferences.TCF2Data tcf2Data, long timestamp) {

        Log.d("IubendaIAB", "Saving consent v2");

        c_2 v2 = new c_2(ConsentManager.context);

        v2.j(tcf2Data.tcfPolicyVersion);
        v2.t(tcf2Data.cmpId);
        v2.u(tcf2Data.cmpVersion);
        v2.k(tcf2Data.publisherCC);
        v2.r(tcf2Data.purposeOneTreatment);
        v2.i(tcf2Data.useNonStandardStacks);
        v2.x(tcf2Data.vendorConsents());
        v2.w(tcf2Data.vendorLegitimateInterests());
        v2.s(tcf2Data.purposeConsents());
        v2.q(tcf2Data.purposeLegitimateInterests());
        v2.v(tcf2Data.specialFeatureOptins);
        v2.l(tcf2Data.publisherConsents());
        v2.o(tcf2Data.publisherLegitimateInterests());
        v2.m(tcf2Data.publisherCustomPurposes());
        v2.n(tcf2Data.publisherCustomPurposesLegitimateInterests());
        v2.p(tcf2Data.publisherRestrictions());

        v2.f(tcf2Data.tcString);
        v2.h(tcf2Data.gdprApplies);
        v2.g(timestamp);

        Log.d("IubendaIAB", "Consent saved with v2 string: " + tcf2Data.tcString);
    }

    private static void clearTcfConsent(Preferences preferences, long timestamp) {

        s4.b_2 v1 = new s4.b_2(ConsentManager.context);
        v1.a();

        c_2 v2 = new c_2(ConsentManager.context);
        v2.a();
        // After both stores are cleared, the v2 store still receives the timestamp, so the
        // last-update time is kept even when no TCF data arrives.
        v2.g(timestamp);
    }

    // saves the consent preferences and notifies the listeners
    public static void saveContent(String content, long lastUpdate) {
        Log.d("IubendaIAB", "saveContent");

        Preferences preferences = Preferences.fromJson(content);

        // A non-empty v1 string wins, so if both tcf and tcfv2 are non-empty only v1 is saved. The
        // v2 path also needs the parsed in-app data; a tcfv2 string without it falls through to
        // clearing.
        if (preferences.tcf != null && !preferences.tcf.isEmpty()) {
            ConsentManager.saveV1Consent(preferences, lastUpdate);

        } else if (preferences.tcfv2 != null && !preferences.tcfv2.isEmpty() && preferences.tcfv2InAppTCData != null) {
            ConsentManager.saveV2Consent(preferences.tcfv2InAppTCData, lastUpdate);

        } else {
            ConsentManager.clearTcfConsent(preferences, lastUpdate);
        }

        // Runs after whichever branch was taken. ACCEPT and REJECT then go through the same call
        // setConsentValue uses, with false, so each save replaces any earlier value given for
        // those two.
        manager.g(content);
        //default consent value here, could be overridden or not
        manager.f("ACCEPT", false);
        manager.f("REJECT", false);

        // Listeners run last, after all storage is written.
        for (b_2 item : ConsentManager.listeners.keySet()) {
            item.a();
        }
    }

    /**
     * This allows you to override default consent value for given purpose
     */
    public static void setConsentValue(String in, boolean value) {
        if (ConsentManager.manager == null) {
            return;
        }
        ConsentManager.manager.f(in, value);
    }

    public static void setConsentFlag(boolean value) {
        if (ConsentManager.manager == null) {
            return;
        }
        ConsentManager.manager.e(value);
    }
}
