package analytics.logging

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import analytics2.AnalyticsListener
import analytics2.AnalyticsManager
import app.loyalty.profile.SalesforceWebService
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.ExperienceEvent
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.edge.identity.Identity
import mobileconfig.ConfigLoader
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 *     Tracking data via Adobe analitycs
 */
class AdobeTracker : AnalyticsListener {
    /**
     * Log lines from this class appear under the AnalyticsManager class name, not under
     * AdobeTracker.
     */
    private val logTag = AnalyticsManager::class.java.simpleName
    private val appName = "Sample-Carrier"

    private val platform = "android"

    private fun getAppVersion(): String {
        return "${platform}_2.0.19_56"
    }

    /**
     * This stays null until the Identity callback has stored a value, so any event sent before
     * then carries a null visitorID.
     */
    private var visitorId: String? = null

    /**
     * Function that is executed upon initialization of the AEP Android SDK.
     * It logs a message indicating that the SDK has been initialized.
     *
     * @param event The value passed to the registration callback.
     */
    private fun logInitialized(event: Any?) {
        Log.d(logTag, "Adobe Experience Platform Mobile SDK initialized.")
    }


    /**
     * Stores the visitor ID.
     *
     * @param id The visitor ID value.
     */
    private fun setVisitorId(id: String?) {
        visitorId = id
    }

    /**
     * Requests the visitor ID from the Edge Identity extension and stores it.
     */
    private fun registerVisitorIdListener() {
        Identity.getExperienceCloudId { visitorId ->
            setVisitorId(visitorId)
        }
    }

    /**
     * Requests the visitor URL variables from the Edge Identity extension and stores them.
     */
    private fun registerUrlListener() {
        Identity.getUrlVariables { urlWithAdobeVisitorInfo ->
            setVisitorUrl(urlWithAdobeVisitorInfo)
        }
    }

    /**
     * Sends an experience event with the specified data and attaches the visitor ID.
     *
     * @param context  The context of the caller; nothing is sent when it is null.
     * @param name     The name of the interaction.
     * @param map      Additional parameters of the event.
     * @param apiCall  Details of an API call result, if the event reports one.
     */
    private fun sendExperienceEvent(context: Context?, name: String, map: Map<String, Any>?, apiCall: Map<String, String?>?) {
        // With no context nothing is sent and nothing is queued; the event is dropped after the
        // log line.
        if (context == null) {
            Log.e(logTag, "Activity is null")
            return
        }
        // This is null when the user info has not been initialized, and the event is still sent
        // with a null customerID.
        val contactId = SalesforceWebService.getInstance().getUserInfoIfInitialized()?.personContactID

        // Each flag is keyed by name and flagged with "1". An API result uses the fixed key
        // "apiCall" instead of the event name. Every map key except "interaction" adds its own
        // flag. For example, name "login" with map {interaction, button} gives the flags {login,
        // button}. A map key equal to the event name writes to the same entry.
        val events = HashMap<String, Any>().apply {
            if (apiCall != null) {
                this["apiCall"] = hashMapOf("value" to "1")
            } else {
                this[name] = hashMapOf("value" to "1")
            }

            if (map != null) {
                for (field in map) {
                    if (field.key != "interaction") {
                        this[field.key] = hashMapOf("value" to "1")
                    }
                }
            }
        }

        val interactionInfo = if (SalesforceWebService.getInstance().isLoggedIn()) "loggedIn" else "not-loggedIn"
        val loginStatus = interactionInfo
        // Registration is derived only from login state, so a registered user who is logged out is
        // reported as "not-registered".
        val registrationType =  if (interactionInfo == "loggedIn") "registered" else "not-registered"

        val data: MutableMap<String, Any?> = mutableMapOf(
            "appName" to this@AdobeTracker.appName,
            "appVersion" to getAppVersion(),
            "appId" to "midaNo.mobile",
            "pageInfo" to PageInfoMap(),
            "params" to map,
            "user" to object : HashMap<String, Any?>() {
                init {
                    put("visitorID", visitorId)
                    put("customerID", contactId)
                    put("loginStatus", loginStatus)
                    put("registrationType", registrationType)
                }
            },
            "events" to hashMapOf("list" to events)
        )

        // The interaction value is nested under the event name, e.g. {"login":
        // <map["interaction"]>}. It is also kept in "params", because the whole map is sent there.
        if (map != null && map.containsKey("interaction")) {
            data["interaction"] = hashMapOf(name to map["interaction"])
        }

        if (apiCall != null) {
            data["apiCall"] = apiCall
        }

        val webEvent: MutableMap<String, Any> = HashMap()
        // Every event from this method is sent as a link click, including API success and error
        // reports.
        webEvent["eventType"] = "web.webinteraction.linkClicks"
        webEvent["web"] = hashMapOf(
            "webInteraction" to hashMapOf(
                "name" to name,
                "type" to "other",
                "linkClicks" to hashMapOf(
                    "value" to 1
                )
            )
        )

        Edge.sendEvent(
            ExperienceEvent.Builder()
                .setXdmSchema(webEvent)
                .setData(data)
                .build(),
            null
        )
    }

    override fun sendSuccess(context: Context?, name: String?, touchpoint: String?, message: String?) {
        // The name argument is not used. The message argument is reported as "location", and
        // "message" is always "NA".
        sendExperienceEvent(context, "api_success", null, hashMapOf("touchpoint" to touchpoint, "response" to "Success", "message" to "NA", "location" to message))
    }

    override fun sendError(
        context: Context?,
        name: String?,
        touchpoint: String?,
        message: String?,
        location : String?
    ) {
        // The name argument is not used, so every error is reported under the fixed event name
        // "api_error".
        sendExperienceEvent(context, "api_error", null, hashMapOf("touchpoint" to touchpoint, "response" to "Error", "message" to message, "location" to location))
    }

    /**
     * Sends an analytics tracking call for the given activity and screen event.
     *
     * @param activity (nullable): The [Activity] for which the tracking call is to be sent.
     * @param name: The name of the screen event being tracked.
     */
    override fun trackActivityView(activity: Activity?, name: String) {
        // With no activity the page view is dropped after logging.
        if (activity == null) {
            Log.e(logTag, "Activity is null")
            return
        }
        val contactId = SalesforceWebService.getInstance().getUserInfoIfInitialized()?.personContactID
        val interactionInfo = if (SalesforceWebService.getInstance().isLoggedIn()) "loggedIn" else "not-loggedIn"
        val loginStatus = interactionInfo
        val registrationType =  if (interactionInfo == "loggedIn") "registered" else "not-registered"

        // Unlike interaction events, pageInfo here also carries the screen name.
        val data: HashMap<String, Any?> = hashMapOf(
            "appName" to this@AdobeTracker.appName,
            "appVersion" to getAppVersion(),
            "appId" to "midaNo.mobile",
            "pageInfo" to hashMapOf(
                "language" to Locale.getDefault().language,
                "screenName" to name
            ),
            "user" to hashMapOf(
                "visitorID" to visitorId,
                "customerID" to contactId,
                "loginStatus" to loginStatus,
                "registrationType" to registrationType
            )
        )

        val webEvent: MutableMap<String, Any> = HashMap()

        webEvent["eventType"] = "web.webPageDetails.pageViews"
        webEvent["web"] = hashMapOf(
            "webPageDetails" to hashMapOf(
                "name" to name,
                "pageViews" to hashMapOf(
                    "value" to 1
                )
            )
        )


        Edge.sendEvent(
            ExperienceEvent.Builder()
                .setXdmSchema(webEvent)
                .setData(data)
                .build(),
            null
        )
    }


    /**
     * Tracks a screen event with the given [name] and [map] of key-value pairs.
     *
     * @param context  The [Context] in which the screen event occurs.
     * @param name     The name of the screen event.
     * @param map      A map of key-value pairs associated with the screen event.
     */
    override fun trackScreenEvent(context: Context, name: String, map: Map<String, Any>?) {
        // A null apiCall makes the event name itself the flag key in the events list.
        sendExperienceEvent(context, name, map, null)
    }


    /**
     * Configures and initializes the Adobe Experience Platform Mobile SDK.
     */
    override fun flushEvents(context: Context) {

        if ("midaNo.mobile" != "midaNo.mobile") {
            try {
                val uatConfig: InputStream = context.assets.open("ADBMobileConfigUAT.json")
                ConfigLoader.overrideConfig(uatConfig)
            } catch (e: IOException) {
                Log.e(logTag, "Error in overriding ADB uat file")
            }
        }

        ConfigLoader.setContext(context)

        try {
            // If context is not an Application, the cast throws and the catch below logs it. In
            // that case no extensions are registered and no listeners are set.
            MobileCore.setApplication(context as Application?)
            MobileCore.configureWithAppID("YOUR_ADOBE_LAUNCH_ENVIRONMENT_ID")
            MobileCore.setLogLevel(LoggingMode.VERBOSE)

            MobileCore.registerExtensions(
                listOf(
                    Edge.EXTENSION,
                    Identity.EXTENSION,
                    Assurance.EXTENSION,
                    Lifecycle.EXTENSION,
                    Signal.EXTENSION,
                    UserProfile.EXTENSION
                )
            ) {
                logInitialized(
                    it
                )
            }

            Identity.extensionVersion()
            registerUrlListener()
            registerVisitorIdListener()


        } catch (e: Exception) {
            // Any failure during setup is only logged, so later sends go out without a completed
            // setup.
            Log.e(logTag, "Error initializing new Adobe SDK")
        }
    }

    /**
     * Logs an event for the given activity.
     *
     * @param activity The activity for which the event is being logged.
     * @param name     The name of the event being logged.
     * @param map      A map of key-value pairs to be included with the event.
     */
    override fun trackActivityEvent(activity: Activity, name: String, map: Map<String, Any>?) {
        sendExperienceEvent(activity, name, map, null)
    }

    companion object UrlDecorator {
        private var visitorUrl = ""

        init {
            hashMapOf("ActionLoyaltyWallet_Android" to "profile")
        }


        /**
         * This is called from the instance's Identity callback, so every tracker instance shares
         * one stored value.
         */
        private fun setVisitorUrl(url: String) {
            visitorUrl = url
        }

        private fun getVisitorUrl(): String {
            return visitorUrl
        }

        fun buildUrl(actionUrl: String): String {
            var modifiedActionUrl = actionUrl
            // An empty actionUrl throws StringIndexOutOfBoundsException. Only one trailing slash
            // is removed: "a/b//" becomes "a/b/".
            if (actionUrl[actionUrl.length - 1] == '/') {
                modifiedActionUrl = actionUrl.substring(0 , actionUrl.length -1)
            }
            // The visitor query is appended with "&" when actionUrl already has a query string,
            // otherwise with "?". Until the Identity callback fires, the initial value is used.
            val separator = if (modifiedActionUrl.contains('?')) "&" else "?"
            return "$modifiedActionUrl$separator${getVisitorUrl()}"
        }
    }

    class PageInfoMap : HashMap<String, Any>() {
        init {
            // The language is captured when the map is built, once per event.
            put("language", Locale.getDefault().language)
        }
    }

}
