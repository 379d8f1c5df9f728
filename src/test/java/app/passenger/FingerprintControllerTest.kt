/*
 * Exercises FingerprintController against a ShadowFingerprintManager, where authenticationSucceeds
 * and authenticationFails answer whatever authentication the controller has started. The first
 * test follows stored data through its life: encryptAndStore waits for a finger before writing
 * under infos, authenticate hands decrypted data to the listener only on success, and a second
 * encryptAndStore replaces what was stored. The second test shows the prompt twice and checks that
 * the activity holds a single dialog_fingerprint fragment and that nothing logged
 * finger_print_error.
 */
package app.passenger

import android.app.Application
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import com.dratefen.mobile.model.ita.fingerprint.PassengerInfosObj
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowLog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.midaNo.mobile.HostApplication

// S15: passenger data saved behind the fingerprint is stored encrypted, stays locked until an
// enrolled finger is recognised, and is saved again when edited; the payment's prompt.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FingerprintControllerTest {

    @Test
    fun savedPassengerDataIsReadableOnlyAfterTheFingerIsRecognised() {
        val app = RuntimeEnvironment.getApplication()
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        // These flags are set from the listener callbacks, so each check comes after idling the
        // main looper.
        var encrypted = false
        var unlocked: PassengerInfosObj? = null
        val controller = FingerprintController(app, object : FingerprintController.FingerprintListener {
            override fun onEncryptionSuccess() { encrypted = true }
            override fun onAuthenticated(decryptedData: PassengerInfosObj?) { unlocked = decryptedData }
            override fun onFinished(okMessage: Int) {}
        })

        controller.encryptAndStore(PassengerInfosObj().apply { surname = "Rossi"; email = "m.rossi@mail.example" })
        // Nothing is written until a finger confirms the encryption.
        assertNull(SharedPrefsHelper.getPassengerInfo(app, "infos"))
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        val stored = SharedPrefsHelper.getPassengerInfo(app, "infos")
        assertTrue(encrypted)
        // The stored string is ciphertext, so the plain surname does not appear in it.
        assertFalse(stored!!.contains("Rossi"))

        controller.authenticate()
        // A failed read reports nothing and leaves the authentication open, so the next success
        // still decrypts.
        sensor.authenticationFails()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(unlocked)
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Rossi", unlocked!!.surname)

        controller.encryptAndStore(PassengerInfosObj().apply { surname = "Bianchi" })   // edited in a later form: saved again
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        // Unlocking after the re-save returns Bianchi, so the second write replaced the first.
        controller.authenticate()
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Bianchi", unlocked!!.surname)
    }

    /** The payment screen's prompt (shown in its own child manager, again when its view is rebuilt). */
    @Test
    @Config(application = HostApplication::class)
    fun thePaymentPromptShowsOnceWithoutAnError() {
        val host = Fragment()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the host fragment at once, before the controller is built from it.
        activity.supportFragmentManager.beginTransaction().add(host, "payment").commitNow()
        val controller = FingerprintController(host, activity, null)
        // Cleared so only logs from the two showDialogInFragment calls are checked.
        ShadowLog.clear()
        repeat(2) {
            controller.showDialogInFragment(1, 0, "Use your fingerprint")
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == "dialog_fingerprint" })
        assertFalse(ShadowLog.getLogs().any { it.msg.contains("finger_print_error") })
    }
}
