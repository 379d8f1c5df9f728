/*
 * Drives the fingerprint flow through the real screens under Robolectric. A
 * ShadowFingerprintManager reports detected hardware and one enrolled finger, and each
 * authenticationSucceeds call completes whatever authentication is pending. The test turns on the
 * settings switch and stores passenger data encrypted. It then opens My Flights' add form three
 * times: once unlocked by the finger, once cancelled, and once with prefs holding a value the
 * controller cannot decrypt. All passes share one home activity, one sensor and the same prefs, so
 * their order matters.
 */
package app.checkin

import android.Manifest
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import app.flight5.NavigationController
import app.passenger.FingerprintController
import app.passenger.SharedPrefsHelper
import com.app.mobile.customviews.InputTextView
import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.ShellScreens
import com.midaNo.mobile.ShellScreens.idle
import com.midaNo.mobile.settings.SettingsActivity
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

/** S15: the settings switch protects the passenger data; My Flights' add form unlocks them with the finger, or cancels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class MyFlightsFingerprintTest {
    /**
     * Started when the test instance is built; setUp publishes its url as backend.url, and
     * tearDown stops it and clears the property so the next test starts without it.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    // S15
    @Test fun savedPassengerDataFillMyFlightsAfterTheFingerAndCancelStopsTheSensor() {
        // Both settings below make the manager report a usable sensor with one enrolled finger.
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        val home = ShellScreens.home()
        // Opens Settings from the home screen's other menu and flips the fingerprint switch, which
        // turns on the protected storage used below.
        ShellScreens.fromOtherMenu<SettingsActivity>(home, R.string.menu_special_settings).findViewById<View>(R.id.tb_fingerprint).performClick()
        // The listener is null because the result is checked only through the My Flights form.
        FingerprintController(app, null).encryptAndStore(PassengerInfosObj().apply { surname = "Rossi" })   // as the passenger form saves them
        // Completes the authentication started by encryptAndStore; FingerprintControllerTest shows
        // nothing is written before this.
        sensor.authenticationSucceeds()
        idle()

        // Tab index 2 is My Flights, so currentFragment is that screen right after the switch.
        ShellScreens.tab(home, 2)
        val myFlights = NavigationController.currentFragment!!.requireView()
        // The add icon opens the search form and, with data stored, a fingerprint prompt; the next
        // authenticationSucceeds answers that prompt.
        myFlights.findViewById<View>(R.id.toolbarAddIcon).performClick()
        idle()
        sensor.authenticationSucceeds()
        idle()
        // The surname was stored as Rossi and is shown upper-cased as ROSSI.
        assertEquals("ROSSI", myFlights.findViewById<InputTextView>(R.id.myflight_search_lastname).inputedValue)

        // Closing and reopening the form raises a fresh prompt, tagged dialog_fingerprint in the
        // home activity's fragment manager.
        myFlights.findViewById<View>(R.id.toolbarCloseIcon).performClick()
        myFlights.findViewById<View>(R.id.toolbarAddIcon).performClick()
        idle()
        (home.supportFragmentManager.findFragmentByTag("dialog_fingerprint") as androidx.fragment.app.DialogFragment).requireDialog().findViewById<View>(R.id.btn_cancel).performClick()
        // After cancel, the dialog fragment is gone and the sensor has no pending callback, so
        // authenticationSucceeds throws.
        idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("dialog_fingerprint"))
        assertThrows(IllegalStateException::class.java) { sensor.authenticationSucceeds() }    // no longer listening

        SharedPrefsHelper.setPassengerInfo(app, "infos", "AAAAAAAAAAAAAAAA:AAAAAAAAAAAAAAAAAAAAAA==")   // saved under another key (a restored backup)
        // With the foreign value in place, the finger is accepted but nothing can be read, so the
        // form is not filled.
        myFlights.findViewById<View>(R.id.toolbarCloseIcon).performClick()
        myFlights.findViewById<View>(R.id.toolbarAddIcon).performClick()
        idle()
        sensor.authenticationSucceeds()
        idle()
        assertNull(home.supportFragmentManager.findFragmentByTag("dialog_fingerprint"))          // unreadable: the prompt closes and says so
        assertEquals(app.getString(R.string.fingerprint_no_data), ShadowToast.getTextOfLatestToast())
    }
}
