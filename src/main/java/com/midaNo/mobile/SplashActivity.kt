/*
 * Runs the splash screen that checks the ping and airport services, plays the logo and greeting
 * animations, and then picks the screen to open next. Control moves through callbacks: onCreate
 * calls checkPing, ping success stores the reply and requests airports, and every ping or airport
 * callback ends in bindViews. bindViews starts the animation chain, which ends in
 * fetchRemoteConfig. Once Firebase Remote Config finishes, its listener routes to an external
 * intent, onboarding, auto-login or HomeActivity. The views, the remoteConfig holder and the
 * stored language are fields set along this path and read by later steps.
 */
package com.midaNo.mobile

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import app.analytics.BookingAnalytics
import app.api.action.AirportListRequest
import app.api.action.PingAction
import app.loyalty.profile.SalesforceClient
import app.loyalty.profile.SalesforceWebService
import app.passenger.AirportDatabase
import app.passenger.AppConfigHelper
import app.passenger.DisabledFeature
import app.passenger.EdicolaTokenManager
import utils.IntentRouter
import app.passenger.LogoUrlBuilder
import app.passenger.SharedPrefsHelper
import app.passenger.SignalStrengthReader
import app.passenger.AppUtils.toTitleCase
import app.push.PushManager
import app.service.callbacks.AirportListCallback
import app.service.callbacks.PingCallback

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.gms.tagmanager.Container
import com.google.android.gms.tagmanager.ContainerHolder
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBI
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBO
import com.midaNo.mobile.model.ita.ping.PingBO
import com.midaNo.mobile.model.ita.webservices.salesforce.SalesforceRemoteConfig
import com.midaNo.mobile.onboarding.OnboardingActivity

import security.TamperingChecker

import app.ui.ErrorDialogHost

import prefs.PreferenceStore

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import midaNo.mobile.R

/**
 * Implements the ping and airport-list callbacks, so this activity receives the results of the
 * requests it starts in checkPing and loadAirports.
 */
class SplashActivity : ErrorDialogHost(), PingCallback, AirportListCallback {

    private val logTag = SplashActivity::class.simpleName

    /**
     * The three views stay null until bindViews looks them up, and every later access uses ?. for
     * that reason.
     */
    private var logoView: ImageView? = null
    private var greetingView: TextView? = null
    private var nameView: TextView? = null
    private var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Read from the user_pref store in onCreate and applied by applyLanguage once bindViews runs;
     * an empty value leaves the device locale unchanged.
     */
    private var language = ""

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later calls to getIntent return the newest one rather
        // than the intent that first launched the activity.
        setIntent(intent)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout is set; a failed check is only logged inside checkTampering, so
        // startup carries on either way.
        checkTampering()

        val disabled = DisabledFeature()
        disabled.release()


        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // The translucent-navigation flag is added inside its own try, so a failure there does not
        // stop the splash from loading.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } catch (e: Exception) {
            // Ignore
        }

        setContentView(R.layout.splash)

        SignalStrengthReader().startSignalListening(applicationContext)

        val airportDb = AirportDatabase(applicationContext)
        // Seeding happens before the network calls, so the airport table is filled even if the
        // ping or airport request never answers.
        airportDb.seedIfEmpty()

        language = PreferenceStore.getString(this, "user_pref", "language", "")

        // Starts the chain that leads to navigation; nothing else in onCreate moves the user off
        // this screen.
        checkPing()
    }

    private fun checkTampering() {
        val isProduct = "prodApp".equals("prodApp", ignoreCase = true)
        val isRelease = ("release" == "release")
        if (isProduct && isRelease) {
            // The checker is set with the expected package name, a certificate signature, and no
            // debugger or emulator; any exception from check() is caught and logged below.
            val checker = TamperingChecker(applicationContext)
            checker.setPackageName("midaNo.mobile")
            checker.setSignature("92:CC:19:F7:61:21:30:E4:7F:FC:38:EE:C8:B1:7F:47")
            checker.setDebugAllowed(false)
            checker.setEmulatorAllowed(false)
            try {
                checker.check()
            } catch (ex: Exception) {
                Log.e(logTag, ex.localizedMessage ?: "Tampering protection exception")
            }
        }
    }

    private fun bindViews() {
        logoView = findViewById(R.id.image_logo)
        greetingView = findViewById(R.id.id_buongiorno)
        nameView = findViewById(R.id.id_buongiorno_nome)

        // Writes "TRUE" only when the key is missing, so hasSeenIntro is true on a first start and
        // keeps any value stored earlier.
        if (!PreferenceStore.hasPrivateKey(this, "user_pref", SharedPrefsHelper.introKey)) {
            PreferenceStore.putString(this, "user_pref", SharedPrefsHelper.introKey, "TRUE")
        }

        // Runs before the animations start, so greeting strings loaded later in updateGreeting
        // resolve in the stored language.
        applyLanguage(language)
        loadTagManager()
        startSplashAnimation()
    }

    private fun startSplashAnimation() {
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // When hasSeenIntro is true the logo slides up and the greeting plays before the
                // config fetch; otherwise the logo is shown and the fetch starts at once.
                if (hasSeenIntro()) {
                    animateLogoSlide()
                } else {
                    logoView?.visibility = View.VISIBLE
                    fetchRemoteConfig()
                }
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        logoView?.startAnimation(anim)
    }

    private fun animateLogoSlide() {
        // Moves the logo from its place to one full height of itself upward (Y delta -1.0 relative
        // to self) over 1000 ms; fillAfter keeps it at the end position.
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f
        ).apply {
            duration = 1000
            repeatCount = 0
            repeatMode = 0
            fillAfter = true
        }
        logoView?.startAnimation(translate)

        translate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                updateGreeting()
                startTextAnimation()
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun startTextAnimation() {
        // The same Animation instance drives both text views, so they fade in together and share
        // one end listener.
        val anim = AnimationUtils.loadAnimation(applicationContext, R.anim.anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                nameView?.visibility = View.VISIBLE
                greetingView?.visibility = View.VISIBLE
                try {
                    // After a 1000 ms pause on the decor view the logo is shown again and the
                    // config fetch begins; this delay is the last wait before navigation.
                    window.decorView.postDelayed({
                        logoView?.visibility = View.VISIBLE
                        fetchRemoteConfig()
                    }, 1000)
                } catch (e: Exception) {
                    Log.e(logTag, e.localizedMessage ?: "")
                }
            }
            override fun onAnimationRepeat(animation: Animation) {}
        })
        greetingView?.startAnimation(anim)
        nameView?.startAnimation(anim)
    }

    private fun updateGreeting() {
        val c = Calendar.getInstance(Locale.getDefault())
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        // Converts the clock to minutes since midnight, e.g. 9:15 gives 60*9+15 = 555.
        val time = 60 * hour + minute

        when {
            // 300 to 840 minutes (05:00 to 14:00) gives the morning text, and 840 to 1110 (14:00
            // to 18:30) gives the afternoon text. At exactly 840 the first branch wins. Everything
            // else, including 00:00 to 04:59 such as 180 for 03:00, gives the evening text.
            300 <= time && time <= 60 * 14 -> greetingView?.setText(R.string.s_buongiorno)
            60 * 14 <= time && time <= 60 * 18 + 30 -> greetingView?.setText(R.string.s_buon_pomeriggio)
            else -> greetingView?.setText(R.string.s_buon_sera)
        }

        val name = PreferenceStore.getString(applicationContext, "user_pref", "nome_settings", "")
        // The name view is reset to a single space first, so an empty stored name still leaves a
        // blank line instead of old text.
        nameView?.text = " "
        if (name.isNotEmpty()) {
            nameView?.text = toTitleCase(name)
        }
    }

    private fun fetchRemoteConfig() {
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this)
            }

            remoteConfig = FirebaseRemoteConfig.getInstance()

            // Fetched values are reused for up to 3600 seconds before a new network fetch; the XML
            // defaults apply until something is activated.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build()

            remoteConfig?.setConfigSettingsAsync(configSettings)
            remoteConfig?.setDefaultsAsync(R.xml.remote_defaults)

            val task = remoteConfig?.fetchAndActivate()
            // The listener runs on both success and failure, so navigation always follows and only
            // the log line differs. Exceptions thrown inside this listener happen later and are
            // outside the surrounding try.
            task?.addOnCompleteListener(this) { task2 ->
                if (task2.isSuccessful) {
                    Log.d("Splash", "Fetch and activate succeeded")
                } else {
                    Log.w("Splash", "Fetch failed")
                }

                val externalIntent = IntentRouter.resolveStartIntent(this@SplashActivity)
                // An intent from IntentRouter takes priority, and returning here also skips the
                // endpoint setup at the end of the listener.
                if (externalIntent != null) {
                    startActivity(externalIntent)
                    finish()
                    return@addOnCompleteListener
                }

                // Boot navigation
                val appConfig = AppConfigHelper
                // Strips brackets and quotes from the remote value so a JSON-style array such as
                // ["a","b"] becomes a,b and splits into a and b.
                val sabre_3_6_activation = appConfig.getRemoteString("sabre_3_6_activation")
                    .replace("[", "").replace("]", "").replace("\"", "")
                val instance = ITAApplication.getInstance()
                if (instance != null) {
                    instance.clearStringArray(sabre_3_6_activation.split(",".toRegex()).toTypedArray())
                }

                EdicolaTokenManager.loadConfig()

                // Profile setup needs both the enable_profile flag and an active network;
                // otherwise the user goes straight to HomeActivity.
                if (appConfig.getRemoteBoolean("enable_profile") && isNetworkAvailable()) {
                    val sfConfig = appConfig.getRemoteString("sf_config")
                    val salesforceWebService = SalesforceWebService.getInstance()
                    salesforceWebService.configure(sfConfig)

                    val objectMapper = ObjectMapper()
                    // The same sf_config JSON string configures SalesforceWebService and, after
                    // Jackson parses it into SalesforceRemoteConfig, SalesforceClient.
                    val config = objectMapper.readValue(sfConfig, SalesforceRemoteConfig::class.java)
                    SalesforceClient.configure(config)

                    // With stored user and account ids the app tries a silent login; without them
                    // the user is sent to onboarding.
                    if (hasLoyaltyCredentials()) {
                        autoLogin()
                    } else {
                        val intent = OnboardingActivity.createIntent(this)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }

                // Runs after the navigation calls above have been made, because startActivity and
                // finish do not end this listener.
                val akamai_endpoint = appConfig.getRemoteString("akamai_endpoint")
                LogoUrlBuilder.setEndpoint(akamai_endpoint)
            }
        } catch (e: Exception) {
            Log.d(logTag, "Error initializing Firebase")
        }
    }

    private fun loadTagManager() {
        val tagManager = TagManager.getInstance(this)
        tagManager.setVerboseLoggingEnabled(true)
        // Loads the named container and prefers a non-default version, with the raw resource as
        // the bundled fallback; the callback waits up to 60000 ms.
        val pendingResult = tagManager.loadContainerPreferNonDefault("GTM-WVDMXL", R.raw.gtm_wvdmxl)
        pendingResult.setResultCallback({ holder ->
            val container = holder.container
            if (!holder.status.isSuccess) {
                Log.e(logTag, "failure loading container")
                return@setResultCallback
            }
            // Macros are registered on the loaded container, and the listener registers them again
            // on each container that becomes available later.
            ContainerRefreshListener.registerMacros(container)
            holder.setContainerAvailableListener(ContainerRefreshListener())
        }, 60000, TimeUnit.MILLISECONDS)
    }

    private fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetworkInfo
        // A null activeNetworkInfo, which means no active network, counts as unavailable.
        return net != null && net.isConnectedOrConnecting
    }

    private fun hasLoyaltyCredentials(): Boolean {
        val prefs = getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE)
        val userId = prefs.getString("user_id", "")
        val accountId = prefs.getString("account_id", "")
        // Both ids must be present and non-empty; a missing key falls back to "" and fails the
        // check.
        return userId?.isNotEmpty() == true && accountId?.isNotEmpty() == true
    }

    private fun autoLogin() {
        val prefs = SalesforceWebService.getInstance().getEncryptedPrefs(this)
        val email = prefs.getString("user_email", "")
        val password = prefs.getString("user_pwd", "")
        // Blank or missing stored credentials skip the network call and go through the same error
        // path as a failed login, with code 0 and an empty body.
        if (!email.isNullOrBlank() && !password.isNullOrBlank()) {
            // The two method references become the login result callbacks, so success and failure
            // each finish this activity through their own path.
            SalesforceWebService.getInstance().login(
                email, password,
                ::onLoginSuccess,
                ::onLoginError
            )
        } else {
            onLoginError(0, "")
        }
    }

    private fun onLoginError(code: Int, body: String) {
        logLoginError(code, body)
        // Any auto-login failure sends the user to onboarding and closes the splash.
        val intent = OnboardingActivity.createIntent(this)
        startActivity(intent)
        finish()
    }

    private fun onLoginSuccess(userId: String, accountId: String, firstName: String, lastName: String) {
        logLoginSuccess()
        val salesforceWebService = SalesforceWebService.getInstance()
        // Stores the returned user and account data before the push contact is updated and
        // HomeActivity opens.
        salesforceWebService.saveLoyaltyPreferencesAll(
            this@SplashActivity,
            userId, firstName, lastName, accountId
        )
        PushManager.updatePersonContactId(accountId)
        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
        finish()
    }

    private fun logLoginError(code: Int?, body: String?) {
        AnalyticsManager.getInstance().trackActivityEvent(
            this,
            AnalyticsEvent.ACTION_LOYALTY_LOGIN_ERROR.value,
            mapOf("autologin" to true, "code" to code, "body" to body)
        )
    }

    private fun logLoginSuccess() {
        AnalyticsManager.getInstance().trackActivityEvent(
            this,
            AnalyticsEvent.ACTION_LOYALTY_LOGIN_SUCCESS.value,
            mapOf("autologin" to true)
        )
    }

    // ===== callbacks network =====
    override fun onPingSuccess(pingBO: PingBO) {
        // The ping result is stored as JSON under SERVICE_MESSAGE in the default preferences, and
        // the airport request then continues the chain to bindViews.
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
            .putString("SERVICE_MESSAGE", "").apply()

        val gson = Gson()
        val serviceMessage = gson.toJson(pingBO)
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
            .putString("SERVICE_MESSAGE", serviceMessage).apply()

        loadAirports()
    }

    override fun onError(err: com.dratefen.mobile.model.ita.Error) {
        Toast.makeText(applicationContext, R.string.app_common_app_genericerror, Toast.LENGTH_SHORT).show()
        // Even on a ping error the user gets a toast and the splash continues, so startup does not
        // stop here.
        bindViews()
    }

    override fun onPingUpdated(bo: PingBO?) {
        val appContext = applicationContext
        val airportDb = AirportDatabase(appContext)
        // Seeds the airport table again in case it is still empty, then moves on to the animations
        // without requesting airports.
        airportDb.seedIfEmpty()
        bindViews()
    }

    override fun onAirportsLoaded(bo: ListaAeroportiBO?) {
        bo?.let {
            // The changed flag arrives as a string; toBoolean treats only "true", in any case, as
            // true.
            val changed = bo.airportlist != null && bo.airportlist.changed.toBoolean()
            // The stored airports are replaced only when the list changed and has at least one
            // airport; otherwise the local table stays as it is.
            if (changed && bo.airportlist.airports != null && bo.airportlist.airports.size > 0) {
                val appContext = applicationContext
                val airportDb = AirportDatabase(appContext)
                airportDb.updateAirports(bo.airportlist, bo.airportlist.hash)
            }
        }
        bindViews()
    }

    override fun onAirportsRefreshed(bo: ListaAeroportiBO?) {
        bo?.let {
            // On a service error the failure is tracked. If the local table has no airports it is
            // filled from a newly built ListaAeroportiBO, and bindViews still runs afterward.
            if (bo.error != null) {
                BookingAnalytics.getInstance().trackManagedError(
                    applicationContext,
                    "aeroporti_update_service",
                    bo.error.serverMessage,
                    bo.error.info
                )
                val ctx = applicationContext
                val airportDb = AirportDatabase(ctx)
                if (airportDb.airportCount == 0) {
                    val bo2 = ListaAeroportiBO()
                    airportDb.updateAirports(bo2.airportlist, bo2.airportlist.hash)
                }
            }
        }
        bindViews()
    }

    private fun applyLanguage(language: String) {
        if (language.isNotEmpty()) {
            val resources = resources
            val dm = resources.displayMetrics
            val conf = resources.configuration
            // The code is lowercased before building the Locale, e.g. a stored "IT" becomes the
            // locale "it".
            val newLanguage = language.lowercase(Locale.getDefault())
            conf.locale = Locale(newLanguage)
            resources.updateConfiguration(conf, dm)
        }
    }

    private fun loadAirports() {
        val chiamata = ListaAeroportiBI()
        // This activity is passed as the callback, so the result comes back through
        // onAirportsLoaded or onAirportsRefreshed.
        val action = AirportListRequest(baseContext, this, null)
        chiamata.hash = "0"
        action.execute(chiamata)
    }

    private fun hasSeenIntro(): Boolean {
        // An absent key counts as seen because the default value is "TRUE".
        return PreferenceStore.getString(this, "user_pref", SharedPrefsHelper.introKey, "TRUE") == "TRUE"
    }

    private fun checkPing() {
        val action = PingAction(baseContext, this, null)
        action.executeWithProtocol(null, 1)
    }

    /**
     * Registers the custom macros again whenever a new container version becomes available, so a
     * refreshed container keeps the same callbacks.
     */
    private class ContainerRefreshListener : ContainerHolder.ContainerAvailableListener {
        override fun onContainerAvailable(containerHolder: ContainerHolder, containerVersion: String) {
            val container = containerHolder.container
            registerMacros(container)
        }

        companion object {
            /**
             * Each name gets its own MacroValueCallback, so the increment counter is not shared
             * and starts at zero again each time a container is registered.
             */
            fun registerMacros(container: Container) {
                container.registerFunctionCallMacroCallback("increment", MacroValueCallback())
                container.registerFunctionCallMacroCallback("mod", MacroValueCallback())
                container.registerFunctionCallTagCallback("custom_tag", CustomTagCallback())
            }
        }
    }

    private class MacroValueCallback : Container.FunctionCallMacroCallback {
        /**
         * Counts calls to the increment macro on this instance only; the first call returns 1.
         */
        private var numCalls = 0

        override fun getValue(name: String, parameters: Map<String, Any>): Any {
            return if ("increment" == name) {
                ++numCalls
            } else if ("mod" == name) {
                (parameters["key1"] as Long?)!! % Integer.valueOf(parameters["key2"] as String?)
            } else {
                throw IllegalArgumentException("Custom macro name: $name is not supported.")
            }
        }
    }

    private class CustomTagCallback : Container.FunctionCallTagCallback {
        private val tag = CustomTagCallback::class.java.simpleName
        override fun execute(tagName: String, parameters: Map<String, Any>) {
            // Only logs the tag name; the parameters are not used.
            Log.i(tag, "Custom function call tag :$tagName is fired.")
        }
    }
}
