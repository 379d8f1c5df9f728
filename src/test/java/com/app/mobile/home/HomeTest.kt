/*
 * Drives the home activity against BackendStandIn, whose url goes into the backend.url property,
 * and checks the five bottom-bar tabs, routing through NavigationController, back handling in My
 * Flights, the Other menu's entries and the home widgets. Each test gets home from home(), which
 * starts it, runs the looper and draws the decor view once so the bottom bar has item views before
 * tab() clicks one by index. setUp puts the property, the remote-config defaults and the token
 * config in place before that.
 */
package com.app.mobile.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.checkin.CheckinSearchFragment
import app.checkin.FavoriteAirportsSheet
import app.checkin.HomeFragment
import app.checkin.MyFlightsFragment
import app.checkin.OtherMenuFragment
import app.flight5.NavigationController
import app.passenger.EdicolaTokenManager
import com.app.mobile.customviews.InputTextView
import org.robolectric.shadows.ShadowToast
import android.widget.FrameLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.RealTabHost
import com.midaNo.mobile.specialOfferAmadeus.MainSpecialOffersAmadeusActivity
import loyalty.profile.LoyaltyProfileFragment
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/** S3–S5: the home screen, its tabs and routes between them, the Other menu and the home widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [RealTabHost::class, RealTabHost.RealTabSpec::class])
class HomeTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own server here
     * and stops it in tearDown.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        System.setProperty("backend.url", standIn.url)
        // The defaults are set asynchronously, so idle() runs before the token config is loaded.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)    // as the splash does
        idle()
        EdicolaTokenManager.loadConfig()
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Five rounds of a 5 ms real sleep and 100 ms of looper time come to about 25 ms of wall clock
     * and 500 ms on the main looper. The sleeps let work on other threads post back before the
     * looper runs.
     */
    private fun idle() = repeat(5) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Home as the splash starts it; the bottom bar builds its items on its first draw. */
    private fun home(loggedIn: Boolean = false): HomeActivity {
        val intent = Intent(app, HomeActivity::class.java).putExtra("is_logged_in", loggedIn)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        idle()
        val decor = home.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so this relies on setup() having
        // laid out the window.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        idle()
        return home
    }

    private fun tab(home: HomeActivity, index: Int) {
        // Child indices follow the screens list in the first test: 0 home, 1 check-in search, 2 My
        // Flights, 3 loyalty profile, 4 Other menu.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(index).performClick()
        idle()
    }

    // S3
    @Test fun eachTabShowsItsOwnScreenAndSearchRoutesToTheSearchTab() {
        val home = home()
        val screens = listOf(HomeFragment::class.java, CheckinSearchFragment::class.java, MyFlightsFragment::class.java,
            LoyaltyProfileFragment::class.java, OtherMenuFragment::class.java)
        screens.forEachIndexed { index, screen ->
            tab(home, index)
            val shown = home.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(screen), shown.map { it.javaClass })
        }
        tab(home, 2)
        // This is called while the My Flights tab is showing, so passing the checks below means
        // the call itself switched to the search screen.
        NavigationController.openSearch(CheckinSearchFragment.SearchTypes.PNR, "ABC123", lastname = "Rossi")
        idle()
        assertTrue(NavigationController.currentFragment is CheckinSearchFragment)
        assertTrue(NavigationController.currentFragment!!.isVisible)
    }

    @Test fun loginOpensTheProfileTab() {
        home(loggedIn = true)
        assertTrue(NavigationController.currentFragment is LoyaltyProfileFragment)
    }

    @Test fun backLeavesTheAddModeOfMyFlightsFirst() {
        val home = home()
        tab(home, 2)
        val myFlights = NavigationController.currentFragment as MyFlightsFragment
        myFlights.requireView().findViewById<View>(R.id.toolbarAddIcon).performClick()
        idle()
        assertTrue(myFlights.isAddFlightMode())
        home.onBackPressed()
        assertFalse(myFlights.isAddFlightMode())
        assertFalse(home.isFinishing)
    }

    // S4
    @Test fun eachOtherMenuEntryStartsItsScreen() {
        val home = home()
        tab(home, 4)
        val list = NavigationController.currentFragment!!.requireView().findViewById<ListView>(R.id.other_menu_list)
        // Each click is followed at once by nextStartedActivity, which pops the Intent that click
        // started, so started keeps one Intent per entry in menu order.
        val started = (0 until list.adapter.count).map { position ->
            list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
            shadowOf(home).nextStartedActivity
        }
        // An Intent with no component has no class name and is dropped, so with n entries the
        // assertion below expects n - 1 screens.
        val screens = started.mapNotNull { it.component?.className }
        assertEquals(list.adapter.count - 1, screens.size)                 // all but the assistance link
        // resolveActivity returns null for a class the manifest does not declare, and the class
        // name serves as the assertion message.
        screens.forEach { assertNotNull(it, app.packageManager.resolveActivity(Intent().setClassName(app, it), 0)) }
        started.filter { it.component != null }.forEach {                   // and each screen opens
            assertFalse(Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get().isFinishing)
        }
        assertTrue(screens.toString(), "com.dratefen.mobile.billing.BillingActivity" in screens)
    }

    // S5
    @Test fun homeShowsDestinationsAndThemesThatOpenTheirScreens() {
        val home = home()
        fun row(id: Int, position: (RecyclerView) -> Int): View {
            val list = home.findViewById<RecyclerView>(id)
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the
            // !! turns that into a failure, so the list is measured and laid out in a 4000 by 400
            // box first.
            list.measure(0, 0); list.layout(0, 0, 4000, 400)
            return list.findViewHolderForAdapterPosition(position(list))!!.itemView
        }
        row(R.id.home_themes_list) { 0 }.performClick()                    // themes from the airport nearest to Rome
        assertEquals(MainSpecialOffersAmadeusActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The sheet from the last destination shows up in the home tab's child fragment manager
        // only after the looper runs, hence the idle() before the check.
        row(R.id.home_destinations_list) { it.adapter!!.itemCount - 1 }.performClick()
        idle()
        val homeTab = home.supportFragmentManager.fragments.first { it is HomeFragment }
        assertTrue(homeTab.childFragmentManager.fragments.any { it is FavoriteAirportsSheet })
    }

    @Test fun aFlightAddedInMyFlightsBecomesTheNextFlightCardWithTheNewsstand() {
        val home = home()
        tab(home, 2)
        val myFlights = (NavigationController.currentFragment as MyFlightsFragment).requireView()
        myFlights.findViewById<View>(R.id.toolbarAddIcon).performClick()
        myFlights.findViewById<InputTextView>(R.id.myflight_search_pnr).setValueAndLock("ABC123")
        myFlights.findViewById<InputTextView>(R.id.myflight_search_lastname).setValueAndLock("ROSSI")
        // The search goes to the server, so idle() runs before the test returns to the home tab,
        // whose next-flight card must then hold exactly one child view.
        myFlights.findViewById<View>(R.id.searchButton).performClick()
        idle()
        tab(home, 0)
        val card = home.findViewById<FrameLayout>(R.id.home_next_flight)
        assertEquals(1, card.childCount)
        card.findViewById<View>(R.id.edicola_digitale_container).performClick()
        assertEquals("PressReader: ABC123", ShadowToast.getTextOfLatestToast())
    }
}
