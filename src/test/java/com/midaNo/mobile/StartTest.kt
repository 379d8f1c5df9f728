/*
 * Checks where the splash routes on its own start under four preconditions: nothing stored, a
 * stored login with the right password, a stored login with a wrong password, and no active
 * network. Each test sets its state, then nextScreen builds a fresh SplashActivity and waits for
 * the class it starts. backend.url points at this instance's BackendStandIn throughout.
 */
package com.midaNo.mobile

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import app.loyalty.profile.SalesforceWebService
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.onboarding.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.time.Duration

/** S1: the program's start (application, splash, its calls to the backend stand-in) and where it routes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class StartTest {
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /** The screen that the splash starts when it is done. */
    private fun nextScreen(): String? {
        // Built with no intent, as the launcher starts it. The wait allows 20 s of wall time, and
        // an intent without a component gives null.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(splash).nextStartedActivity?.let { return it.component?.className }
            check(System.currentTimeMillis() < deadline) { "the splash started nothing" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Ids go to plain preferences and credentials to the encrypted ones, which need HostKeyStore's
     * provider. Call it before nextScreen so both exist when the splash is built.
     */
    private fun storeLogin(password: String) {
        app.getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE).edit()
            .putString("user_id", "0051x000001").putString("account_id", "0011x000001").commit()
        SalesforceWebService.getInstance().getEncryptedPrefs(app).edit()
            .putString("user_email", "mario.rossi@mail.example").putString("user_pwd", password).commit()
    }

    @Test fun firstStartGoesToOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, nextScreen())
    }

    @Test fun storedLoginGoesHome() {
        storeLogin("Volare2024!")
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }

    @Test fun failedAutoLoginGoesToOnboarding() {
        // Uses the same stored data as storedLoginGoesHome with a different password, so only the
        // login's outcome separates the two routes.
        storeLogin("wrong")
        assertEquals(OnboardingActivity::class.java.name, nextScreen())
    }

    @Test fun noNetworkGoesHome() {
        // A null active network info is how ConnectivityManager reports that there is no
        // connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(HomeActivity::class.java.name, nextScreen())
    }
}
