/*
 * Mutable bag of app-wide settings whose fields are all @JvmField, so Java code reads and writes
 * them as plain fields. Defaults are mostly false, but cacheEnabled and offlineMode start true and
 * timeoutSeconds starts at 120. Each instance builds its own CalendarDate values, lists and
 * StyleConfig.
 */
package app.calendar

import java.util.Locale

class AppSettings {
    @JvmField var debugMode: Boolean = false
    @JvmField var loggingEnabled: Boolean = false
    @JvmField var trackingEnabled: Boolean = false
    @JvmField var verbose: Boolean = false
    @JvmField var sandbox: Boolean = false
    @JvmField var notifyOnChange: Boolean = false
    @JvmField var retryOnFailure: Boolean = false
    @JvmField var showBanner: Boolean = false
    @JvmField var vibrate: Boolean = false
    @JvmField var soundEnabled: Boolean = false
    @JvmField var fullscreen: Boolean = false
    @JvmField var timeoutSeconds: Int = 120
    @JvmField var userData = CalendarDate()
    @JvmField var sessionData = CalendarDate()
    @JvmField var deviceData = CalendarDate()
    @JvmField var appData = CalendarDate()
    @JvmField var cacheEnabled: Boolean = true
    @JvmField var cacheData = CalendarDate()
    @JvmField var tempData = CalendarDate()
    @JvmField var thresholds = ArrayList<Boolean>()
    @JvmField var activeFlags = ArrayList<Boolean>()
    @JvmField var offerList = ArrayList<Offer>()
    @JvmField var offlineMode: Boolean = true
    @JvmField var apiKey: String = ""
    @JvmField var endpoint: String = ""
    @JvmField var language: String = ""
    /**
     * Captured once when the object is built, so a later change to the JVM default locale does not
     * reach this field.
     */
    @JvmField var locale: Locale = Locale.getDefault()
    /**
     * The drawables of this StyleConfig start unset, so reading background, icon, closeIcon or
     * buttonIcon before the matching setter has run throws NullPointerException.
     */
    @JvmField var style = StyleConfig()

    init {
        // Constructed but not kept.
        CalendarDate()
        CalendarDate()
    }
}
