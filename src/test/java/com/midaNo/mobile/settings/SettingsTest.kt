/*
 * Covers the settings screen reached from the Other menu, the push-preferences screen it opens,
 * and the analytics logged for them. start runs SplashActivity and pumps the main looper until the
 * splash starts a screen; it serves both to check the greeting and to complete a relaunch.
 * switchLanguage confirms a language, runs the airport refresh service by hand and returns the
 * intent that the relaunch alarm would start. consents reads the SDK's profile attributes, where
 * the push switches and the language are sent. Each test uses its own BackendStandIn and restores
 * the default locale.
 */
package com.midaNo.mobile.settings

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import app.passenger.AirportDatabase
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.airports.AirportsUpdateService
import com.midaNo.mobile.ShellScreens
import com.midaNo.mobile.ShellScreens.idle
import com.midaNo.mobile.ShellScreens.tap
import com.midaNo.mobile.SplashActivity
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import prefs.PreferenceStore
import standin.BackendStandIn
import java.time.Duration
import java.util.Locale

/** S6, S7, S13: the settings screen, the push preferences and the analytics their screens send. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class SettingsTest {
    /**
     * Started as the instance is built, before setUp reads its url.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Captured before any test runs, so tearDown can undo a language switch that changed the
     * default locale.
     */
    private val locale = Locale.getDefault()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url"); Locale.setDefault(locale) }

    private fun settings() = ShellScreens.fromOtherMenu<SettingsActivity>(ShellScreens.home(), R.string.menu_special_settings)

    /** The program's start (from [intent], as the launcher or a relaunch gives it) up to the screen the splash opens. */
    private fun start(intent: Intent = Intent(app, SplashActivity::class.java)): SplashActivity {
        // Empties the queue of started activities so the loop below waits for one this splash
        // starts, not one left by an earlier screen.
        while (shadowOf(app).nextStartedActivity != null) Unit                  // what other screens started before
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // After 20 seconds check throws an IllegalStateException with the message below.
        val deadline = System.currentTimeMillis() + 20_000
        while (shadowOf(splash).nextStartedActivity == null) {
            check(System.currentTimeMillis() < deadline) { "the splash started nothing" }
            // The sleep gives background threads time to answer; idleFor then advances the main
            // looper clock 100 ms and runs what is due.
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return splash
    }

    /** Whether the next start's splash greets the user before it moves on. */
    private fun nextStartGreets() = start().findViewById<View>(R.id.id_buongiorno).visibility == View.VISIBLE

    /** Picks a language and confirms the dialog; the airport list is refreshed in it and the program relaunched. */
    private fun switchLanguage(settings: SettingsActivity, radio: Int): Intent {
        settings.findViewById<View>(radio).performClick()
        // The dialog's OK commits the choice and starts the airport refresh.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_single_ok).performClick()
        // Pulls started services until the refresh service appears; a null ends the sequence, and
        // first then throws NoSuchElementException.
        val refresh = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AirportsUpdateService::class.java.name }
        // Runs the service's work on this thread, so the airport names are updated once this line
        // returns.
        Robolectric.buildIntentService(AirportsUpdateService::class.java, refresh).create().handleIntent()
        // The relaunch is scheduled as an alarm; the PendingIntent's saved intent is what would
        // start, returned without being started.
        return shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.operation.let { shadowOf(it).savedIntent }
    }

    /**
     * Like sdk in the inbox test, this depends on requestSdk calling back before it returns.
     */
    private fun consents() = HashMap<String, String>().also { out -> SFMCSdk.requestSdk { out.putAll(it.identity.profileAttributes) } }

    // S6
    @Test fun settingsKeepsItsBarAndItsIntroSwitchLinksAndCookiesWork() {
        val settings = settings()
        val bar = settings.toolbar!!
        assertEquals("Settings", bar.findViewById<TextView>(R.id.action_bar_title).text.toString())

        tap(settings.findViewById(R.id.tb_presentazione_intro))
        // The first tap turns the intro off and stores "FALSE"; nextStartGreets then runs a whole
        // splash start to see the greeting hidden.
        assertEquals("FALSE", PreferenceStore.getString(app, "user_pref", "intro", ""))
        assertFalse(nextStartGreets())
        tap(settings.findViewById(R.id.tb_presentazione_intro))
        assertTrue(nextStartGreets())

        settings.findViewById<View>(R.id.layout_privacy).performClick()
        assertEquals(settings.getString(R.string.link_privacy), shadowOf(settings).nextStartedActivity.dataString)
        settings.findViewById<View>(R.id.layout_transparent_company).performClick()
        assertEquals(settings.getString(R.string.transparent_company_url), shadowOf(settings).nextStartedActivity.dataString)
        settings.findViewById<View>(R.id.cookie_container).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The cookie dialog's positive button stores the consent as JSON in its own preferences
        // file.
        assertEquals("{\"consent\":true}", app.getSharedPreferences("IubendaIAB", 0).getString("content", ""))

        // The toolbar's left button closes the screen.
        bar.findViewById<View>(R.id.left_actionbar_button_container).performClick()
        assertTrue(settings.isFinishing)
    }

    // S6 (language)
    @Test fun theLanguageSwitchRefreshesTheAirportNamesAndRelaunchesTheProgramInIt() {
        start()                                                                  // the airport list as the start loads it
        val settings = settings()
        // Switching to English yields an intent for the splash, the relaunch of the program.
        assertEquals(SplashActivity::class.java.name, switchLanguage(settings, R.id.radio_inglese).component!!.className)
        start(switchLanguage(settings, R.id.radio_italiano))                     // the new start asks for the list again, in the stored language
        // After the Italian refresh and start, FCO resolves to its Italian city name.
        assertEquals("Roma", AirportDatabase(app).getCityByCode("FCO"))
        assertEquals("it", consents()["Language"])
        val italian = settings()
        assertEquals("Impostazioni", title(italian))
        val relaunch = switchLanguage(italian, R.id.radio_inglese)
        assertEquals("Rome", AirportDatabase(app).getCityByCode("FCO"))
        // The relaunch built after switching back to English starts the splash in English.
        assertEquals("en", start(relaunch).resources.configuration.locales[0].language)
        assertEquals("Settings", title(settings()))
    }

    private fun title(settings: SettingsActivity) = settings.toolbar!!.findViewById<TextView>(R.id.action_bar_title).text.toString()

    /**
     * Recreating must not add a second settings fragment on top of the restored one; exactly one
     * must remain.
     */
    @Test fun aRecreatedSettingsScreenKeepsOneSettingsPage() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
        assertEquals("Settings", controller.get().toolbar!!.findViewById<TextView>(R.id.action_bar_title).text.toString())
    }

    // S7
    @Test fun pushSwitchesSaveTheirChoiceAndSendTheConsents() {
        val settings = settings()
        settings.findViewById<View>(R.id.ll_container_manage_push).performClick()
        val push = ShellScreens.started<ManagePushActivity>(settings)
        val master = push.findViewById<SwitchCompat>(R.id.tb_push_checkin)
        val service = push.findViewById<SwitchCompat>(R.id.tb_service_push)
        val commercial = push.findViewById<SwitchCompat>(R.id.tb_commercial_push)
        // The master switch starts on.
        assertTrue(master.isChecked)

        service.isChecked = false
        commercial.isChecked = true
        // The default passed to each read is the opposite of the expected value, so these pass
        // only if the switches actually stored their choice.
        assertFalse(PreferenceStore.getBoolean(app, "preferenze_di_servizio", "notifiche_servizio_abilitate", true))
        assertTrue(PreferenceStore.getBoolean(app, "preferenze_commerciali", "notifiche_commerciali_abilitate", false))
        assertEquals("false", consents()["TransactionalConsent"])
        assertEquals("true", consents()["CommercialConsent"])

        master.performClick()                                            // off: both off and locked, choices kept
        // One assertFalse over the OR fails if either child switch stays checked or the service
        // switch stays clickable.
        assertFalse(service.isChecked || commercial.isChecked || service.isClickable)
        assertEquals("false", consents()["CommercialConsent"])
        // Turning the master off is stored too.
        assertFalse(PreferenceStore.getBoolean(app, "preferenze_da_notificare", "notifiche_abilitate", true))
        master.performClick()                                            // on again: the stored choices come back
        assertFalse(service.isChecked)
        assertTrue(commercial.isChecked && commercial.isClickable)
        assertEquals("true", consents()["TransactionalConsent"])         // the master sends both (first commit's own)
        commercial.isChecked = false
        // Two clicks take the master off then on; the commercial consent must stay false,
        // following the stored choice.
        master.performClick(); master.performClick()                     // off and on again: the commercial choice stays off
        assertEquals("false", consents()["CommercialConsent"])
    }

    // S13
    @Test fun screenViewsAndSettingsEventsReachEveryTracker() {
        // Clearing ShadowLog leaves only this test's logs; making FA loggable at VERBOSE lets
        // Firebase's Log.isLoggable checks pass so its lines get recorded.
        ShadowLog.clear()
        ShadowLog.setLoggable("FA", Log.VERBOSE)
        val settings = settings()
        tap(settings.findViewById(R.id.tb_presentazione_intro))
        idle()
        val logs = ShadowLog.getLogs()
        assertTrue(logs.any { it.tag == "AnalyticsManager" && it.msg.endsWith("trackScreen settings") })
        // The action logged must carry the intro-disabled event's value.
        assertTrue(logs.any { it.tag == "AnalyticsManager" && it.msg.contains("trackAction ${analytics2.AnalyticsEvent.ACTION_BOOKING_USER_INTRO_DISABLED.value}") })
        assertTrue(logs.any { it.tag == "AdobeExperienceSDK" && it.msg.contains("screenName=settings") })
        assertTrue(logs.any { it.tag == "FA" })          // Firebase Analytics' SDK got the screen view (it logs under FA)
    }
}
