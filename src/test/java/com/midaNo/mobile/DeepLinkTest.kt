/*
 * Drives links through the program's own start under Robolectric and checks where each one lands.
 * For each link, home() builds a VIEW intent, checks that the manifest routes it to
 * SplashActivity, builds the splash from it, and then builds HomeActivity from whatever the splash
 * starts. Each test then asks next() what home starts in turn, or looks at home's own fragments.
 * backend.url must point at this instance's BackendStandIn before any screen is built.
 */
package com.midaNo.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import app.checkin.FlightStatusFragment
import app.checkin.MyFlightsFragment
import app.flight5.NavigationController
import com.midaNo.mobile.specialOffer.SpecialOffersActivity
import midaNo.mobile.R
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.statovolo.StatoVoloActivity
import com.norbera.mobile.webview.CentralizedWebviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/** S12: a link that starts the program goes from the splash through home to the screen its type names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [RealTabHost::class, RealTabHost.RealTabSpec::class])
class DeepLinkTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own BackendStandIn here
     * and tearDown stops it.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Each round takes the oldest unread started intent, sleeps 5 ms of real time for background
     * threads, then runs 100 ms of main-looper time. After 5 s of wall time it fails, naming the
     * screen. Reading nextStartedActivity removes that intent, so a second call waits for a later
     * start.
     */
    private fun next(screen: Activity): Intent {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(screen).nextStartedActivity?.let { return it }
            check(System.currentTimeMillis() < deadline) { "${screen.javaClass.simpleName} started nothing" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Home as [link] starts it: the system starts the activity its filter names, the splash hands it on. */
    private fun home(link: String): HomeActivity {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity with no flags picks the activity whose intent filter matches the link.
        // Asserting that it is SplashActivity keeps the test on the system's route rather than a
        // hand-picked screen.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, view).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, next(splash)).setup().get()
        // Draws once onto a 1080 by 1920 bitmap, as ShellScreens.home does before the bottom bar
        // is touched.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        return home
    }

    // S12: five starts in a row, each link opening its screen at once (Branch's server is not reached here)
    @Test fun eachLinkTypeOpensItsScreenOnEveryStart() {
        val checkIn = next(home("https://fly.airline.example/app?type=action-check-in&pnr=ABC123&lastname=ROSSI"))
        assertEquals(CentralizedWebviewActivity::class.java.name, checkIn.component!!.className)
        assertEquals(listOf("ABC123", "ROSSI", "checkin"), listOf("identifier", "lastName", "flow").map { checkIn.getStringExtra(it) })
        // The link's %20 must arrive as a space, because the extra is compared as "AZ 2040".
        val status = next(home("https://fly.airline.example/app?type=action-flight&flight_code=AZ%202040&flight_date=20/12/2026"))
        assertEquals(StatoVoloActivity::class.java.name, status.component!!.className)
        assertEquals(listOf("AZ 2040", "20/12/2026"), listOf("flight_code", "flight_date").map { status.getStringExtra(it) })
        assertFalse(Robolectric.buildActivity(StatoVoloActivity::class.java, status).setup().get().isFinishing)
        val offers = next(home("https://fly.airline.example/app?type=action-offers"))
        assertEquals(SpecialOffersActivity::class.java.name, offers.component!!.className)
        // This type opens no activity: the fragment is shown inside home, and single fails if
        // there are zero or several FlightStatusFragment instances.
        val flightStatus = home("https://fly.airline.example/app?type=action-flight-status")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(flightStatus.supportFragmentManager.fragments.single { it is FlightStatusFragment }.isVisible)

        // An unknown type must start nothing within 2 s of looper time, and home must still
        // respond: its third bottom-bar item switches NavigationController to MyFlightsFragment.
        val unknown = home("https://fly.airline.example/app?type=action-unknown")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(shadowOf(unknown).nextStartedActivity)
        unknown.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NavigationController.currentFragment is MyFlightsFragment)
    }
}
