/*
 * Application subclass that sets up app-wide services when the process starts and exposes the
 * running instance through its companion object. onCreate runs a fixed sequence: lifecycle
 * tracking, crash reporting, the static instance, background device-insight collection, the
 * default locale constant, the notification channel, analytics listeners, Branch, push setup and
 * the consent banner. It also implements UrlHandler so that push-link URLs open as view intents.
 * It holds mutable user and session fields that other code reads and writes.
 */
package com.midaNo.mobile

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate

import analytics2.AnalyticsManager

import app.push.PushManager

import app.flight2.Constants

import app.core.ActivityLifecycleTracker

import app.passenger.LocaleHelper
import app.passenger.PendingIntentFlags

import analytics.logging.AdobeTracker
import analytics.logging.ConsoleAnalyticsTracker
import analytics.logging.FirebaseAnalyticsTracker

import com.deviceinsight.android.DeviceInsightCollector
import com.deviceinsight.android.DeviceInsightException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.iubenda.iab.IubendaCMP
import com.iubenda.iab.IubendaCMPConfig
import com.salesforce.marketingcloud.UrlHandler

import io.branch.referral.Branch
import io.branch.referral.BranchApp

import java.io.IOException
import java.util.Date
import java.util.Locale

import midaNo.mobile.R

import support.BaseContextInstaller

@SuppressLint("Registered")
open class ITAApplication : BranchApp(), UrlHandler {
    var firstRunDate: Date? = null
    var lastRunDate: Date? = null
    var registrationDate: Date? = null

    var deviceToken: String? = null
    /**
     * Written on the "Collector" background thread and read from others, hence volatile; it is
     * null until collection finishes and stays null if collection throws DeviceInsightException.
     */
    @Volatile
    var deviceInsightId: String? = null
        private set
    var regionName: String? = null
    var cookieConsentGiven = false
    var analyticsEnabled = false

    private var deviceInsightCollector: DeviceInsightCollector? = null

    /**
     * Channel ID registered in createNotificationChannel2; notifications must use this same ID to
     * be posted to that channel.
     */
    private val channelId = "ita_channel_ID"

    var launchCount = 0
    var campaignName: String? = null
        private set
    var notificationsEnabled = false
    var marketingEnabled = false
    var debugMode = false


    /**
     * returns the ID of the IUBENDA Banner configuration
     * according to language currently set in app
     */
    private fun getCookiePolicyId(): String {
        // Only an exact "it-IT" from LocaleHelper selects the Italian policy ID; any other value,
        // such as "en-US" or "it", falls back to the default ID.
        return if (LocaleHelper.getLanguage(this) == "it-IT") "IUBENDA_COOKIE_POLICY_ID_IT" else "IUBENDA_COOKIE_POLICY_ID_DEFAULT"
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        BaseContextInstaller.install(this)
    }

    /**
     * The URL is the intent data and the request code is fixed at 1, so different URLs give
     * distinct PendingIntents, while a repeated URL reuses and updates the existing one.
     */
    override fun handleUrl(context: Context, url: String, urlSource: String): PendingIntent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        return PendingIntent.getActivity(context, 1, intent, PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
    }


    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Set early so code started from the later steps can reach the application through
        // getInstance; before onCreate it returns null.
        instance = this

        // The collector must be assigned before startCollector, because the background thread
        // reads this field and would otherwise collect nothing.
        deviceInsightCollector = DeviceInsightCollector(this)
        startCollector()

        // Locale.toString yields a language_country form taken from the current resource
        // configuration, for example "en_US".
        Constants.defaultValue = resources.configuration.locale.toString()

        createNotificationChannel2()

        // All listeners are added before pending events are flushed so those events reach every
        // tracker; an IOException is logged and startup continues.
        try {
            AnalyticsManager.getInstance().addListener(ConsoleAnalyticsTracker())
            AnalyticsManager.getInstance().addListener(FirebaseAnalyticsTracker())
            AnalyticsManager.getInstance().addListener(AdobeTracker())
            AnalyticsManager.getInstance().flushPendingEvents(this@ITAApplication)
        } catch (ioe: IOException) {
            Log.e(ITAApplication::class.java.simpleName, ioe.localizedMessage)
        }

        Branch.getAutoInstance(this)

        Log.d(TAG, "Init Marketing Cloud")
        PushManager.initialize(this)

        setupIubenda()
    }

    /**
     * Android calls onTerminate only in emulated processes, so on real devices this final flush
     * does not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        try {
            AnalyticsManager.getInstance().flushEvents(this@ITAApplication)
        } catch (ioe: IOException) {
            Log.e(ITAApplication::class.java.simpleName, ioe.localizedMessage)
        }
    }

    fun clearStringArray(pArray: Array<String>?) {
    }

    /**
     * Create a Notification channel for the app if the OS is not lower than Android 8 (O)
     */
    private fun createNotificationChannel2() {
        //if OS is not lower than Android 8 (O) - CHANNELS EXIST IN API 26 onwards..
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)

            //Create a notification channel object - new Notification Channel (channel Id, name of channel, type of importance)
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            //custom  description to the channel
            channel.description = description

            //register the channel with the notification manager
            val notificationManager = getSystemService(NotificationManager::class.java)
            // Calling this on every start with the same ID reuses the existing channel rather than
            // adding another.
            notificationManager.createNotificationChannel(channel)

        }
    }

    /**
     * used to generate the Device Insight ID
     */
    private fun startCollector() {
        // Collection runs off the main thread so onCreate does not wait for it; the result arrives
        // later in deviceInsightId.
        Thread(Runnable { collectDeviceInsight(this@ITAApplication) }, "Collector").start()
    }

    private fun collectDeviceInsight(application: ITAApplication) {
        try {
            application.deviceInsightId = application.deviceInsightCollector?.collect()
        } catch (ignored: DeviceInsightException) {
            Log.e("DeviceInsight", "Collection failed", ignored)
        }
    }

    /**
     * used to set the Iubenda cookie banner config
     */
    private fun setupIubenda() {

        val config = IubendaCMPConfig.builder()
            .gdprEnabled(true)
            .siteId("IUBENDA_SITE_ID")
            .cookiePolicyId(getCookiePolicyId())
            .applyStyles(true).build()

        IubendaCMP.initialize(this, config)

    }

    companion object {
        private var instance: ITAApplication? = null

        @JvmStatic
        val application: ITAApplication?
            get() = instance

        @JvmStatic
        fun getInstance(): ITAApplication? = instance

        private val TAG = ITAApplication::class.java.simpleName

        @JvmStatic
        fun logException(e: Exception) {
            Log.e("CATCHED", "Eccezione gestita")
            e.printStackTrace()
        }
    }

}
