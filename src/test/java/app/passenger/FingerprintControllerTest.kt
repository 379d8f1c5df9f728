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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

// S15: passenger data saved behind the fingerprint is stored encrypted and stays locked until an
// enrolled finger is recognised.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FingerprintControllerTest {

    @Test
    fun savedPassengerDataIsReadableOnlyAfterTheFingerIsRecognised() {
        val app = RuntimeEnvironment.getApplication()
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        var encrypted = false
        var unlocked: PassengerInfosObj? = null
        val controller = FingerprintController(app, object : FingerprintController.FingerprintListener {
            override fun onEncryptionSuccess() { encrypted = true }
            override fun onAuthenticated(decryptedData: PassengerInfosObj?) { unlocked = decryptedData }
            override fun onFinished(okMessage: Int) {}
        })

        controller.encryptAndStore(PassengerInfosObj().apply { surname = "Rossi"; email = "m.rossi@mail.example" })
        assertNull(SharedPrefsHelper.getPassengerInfo(app, "infos"))
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        val stored = SharedPrefsHelper.getPassengerInfo(app, "infos")
        assertTrue(encrypted)
        assertFalse(stored!!.contains("Rossi"))

        controller.authenticate()
        sensor.authenticationFails()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(unlocked)
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Rossi", unlocked!!.surname)
    }
}
