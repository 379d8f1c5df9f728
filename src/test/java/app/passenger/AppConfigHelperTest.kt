/*
 * Loads the bundled remote_defaults XML into FirebaseRemoteConfig and reads values back through
 * AppConfigHelper's static and instance accessors. It checks booleans, strings, a key absent from
 * the defaults, and the JSON sf_config value parsed with Jackson into SalesforceRemoteConfig.
 */
package app.passenger

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.model.ita.webservices.salesforce.SalesforceRemoteConfig
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// S1: the start reads its flags and the loyalty config by key from the shipped remote defaults,
// set up the way SplashActivity.fetchRemoteConfig sets them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigHelperTest {

    @Test
    fun remoteDefaultsAreReadByKeyAndSfConfigPointsAtThisMachine() {
        val app = RuntimeEnvironment.getApplication()
        // FirebaseRemoteConfig.getInstance needs a default FirebaseApp; the guard avoids
        // initialising it twice in the same process.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)

        assertTrue(AppConfigHelper.getRemoteBoolean("enable_profile"))
        assertFalse(AppConfigHelper.instance.getRemoteBoolean("enable_amadeus_cash_and_points"))
        assertEquals("", AppConfigHelper.getRemoteString("settings_privacy_url"))
        // A missing key reads as an empty string, just like a key whose default is empty.
        assertEquals("", AppConfigHelper.getRemoteString("no_such_key"))

        val config = ObjectMapper().readValue(AppConfigHelper.getString("sf_config"), SalesforceRemoteConfig::class.java)
        // The endpoint is a local loopback address with a port, where the login tests reach
        // BackendStandIn.
        assertTrue(config.endpoint!!.startsWith("http://127.0.0.1:"))
        assertEquals(true, config.profileConfiguration?.tierCard?.isEnabled)
    }
}
