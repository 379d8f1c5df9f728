/*
 * Holds the parameter-name strings that BookingAnalytics inherits and uses as map keys when
 * building event payloads.
 */
package app.analytics;

public abstract class AnalyticsKeys {

    public static String sectionKey = "section";
    public static String serverErrorKey = "server_error";
    public static String infoErrorKey = "info_error";
    public static String mascherinaViewsKey = "visualizzazioni_mascherina";
    public static String switchFromToKey = "switch_from_to";
    public static String fingerprintInfoErrorKey = "fingerprint_info_error";

}
