/*
 * Starts HomeActivity as the program would and drives check-in search, the web check-in flow and
 * My Flights through the bottom bar's tabs against the local backend. Shared state is reset around
 * each test: backend.url, the remote-config defaults, and the SalesforceWebService singleton,
 * which is cleared by reflection. Web flows are checked in two steps: a CentralizedWebviewActivity
 * is built from the intent home started, and the JavaScript call it injects after page load is
 * captured. Saved flights are read back through SharedPrefsHelper and the My Flights RecyclerView.
 * The last test pins the default time zone so that a fixed arrival time lands within the listing
 * window.
 */
package app.checkin

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.flight5.NavigationController
import app.loyalty.profile.SalesforceWebService
import app.loyalty.profile.loginAtStandIn
import app.myflight.FlightListPresenter
import app.passenger.SharedPrefsHelper
import com.app.mobile.customviews.InputTextView
import com.app.mobile.home.HomeActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.home.model.MyFlightModel
import com.norbera.mobile.webview.CentralizedWebviewActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/** C1–C4: the check-in search and web check-in, My Flights (list, refresh, add) and a flight's options, from home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class CheckinTest {
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The asset page every web flow is expected to load; webFlow also reads its source to find the
     * injected function.
     */
    private val page = "file:///android_asset/html/booking_android.html"

    @Before fun setUp() {
        System.setProperty("backend.url", standIn.url)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        // Clears the loyalty singleton before any home is built, so no test starts with a login
        // from a previous one.
        newLoyaltyService()
        idle()
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url"); newLoyaltyService() }

    /** As at a new program start: the loyalty service is configured only by the splash or a login, and holds no bookings. */
    private fun newLoyaltyService() = SalesforceWebService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    /**
     * Each of the 20 rounds sleeps 10 ms of real time for background threads and advances the main
     * looper 100 ms, which also runs delayed posts: about 0.2 s real and 2 s of looper time in
     * all.
     */
    private fun idle() = repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Home as the splash starts it; the bottom bar builds its items on its first draw. */
    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        idle()
        // The bitmap only provides a canvas of phone size for the draw; nothing is read from it.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
        idle()
        return home
    }

    private fun tab(home: HomeActivity, index: Int): View {
        // Tabs are picked by child index: 1 is the check-in search and 2 is My Flights, as these
        // tests use them.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(index).performClick()
        idle()
        // Returns the view of whatever fragment the tab made current, so callers find fields by id
        // within it.
        return NavigationController.currentFragment!!.requireView()
    }

    /**
     * Text goes into the InputTextView's inner tvInput field, where its validation reads it.
     */
    private fun View.type(id: Int, text: String) = findViewById<InputTextView>(id).tvInput.setText(text)

    private fun rows(myFlights: View): RecyclerView = myFlights.findViewById<RecyclerView>(R.id.myflight_recycler_view).apply {
        // measure(0, 0) is an UNSPECIFIED spec; a manual layout of 1080 by 4000 lets the
        // RecyclerView create view holders, without which findViewHolderForAdapterPosition returns
        // null.
        measure(0, 0); layout(0, 0, 1080, 4000)
    }

    private fun addFlight(myFlights: View, pnr: String, surname: String) {
        myFlights.findViewById<View>(R.id.toolbarAddIcon).performClick()
        myFlights.type(R.id.myflight_search_pnr, pnr)
        myFlights.type(R.id.myflight_search_lastname, surname)
        myFlights.findViewById<View>(R.id.searchButton).performClick()
        idle()
    }

    /** The web flow that [home] started: the page it loads, and the call it injects once the page is there. */
    private fun webFlow(home: HomeActivity): Pair<CentralizedWebviewActivity, String> {
        val web = Robolectric.buildActivity(CentralizedWebviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val view = web.findViewById<WebView>(R.id.centralized_webview)
        assertEquals(page, shadowOf(view).lastLoadedUrl)
        shadowOf(view).webViewClient.onPageFinished(view, page)
        val injected = shadowOf(view).lastEvaluatedJavascript
        // The name before the first '(' of the injected call must be defined as a function in the
        // page, or the page would have nothing to run.
        assertTrue(app.assets.open("html/booking_android.html").reader().readText().contains("function ${injected.substringBefore('(')}("))
        return web to injected
    }

    // C1
    @Test fun twoBookingsCheckedInFromTheSearchTabJoinMyFlights() {
        val home = home()
        val search = tab(home, 1)
        val button = search.findViewById<Button>(R.id.searchButton)
        assertEquals(app.getString(R.string.check_in_new_search_last_name), search.findViewById<InputTextView>(R.id.tvThirdInput).hint)
        // With only this partial code the search button stays disabled and the field shows the PNR
        // error.
        search.type(R.id.tvFirstInput, "AB12")
        assertFalse(button.isEnabled)
        assertEquals(app.getString(R.string.checkin_search_pnr_error), search.findViewById<InputTextView>(R.id.tvFirstInput).findViewById<TextInputLayout>(R.id.tvInputLayout).error)
        // Each entry holds the tab index, the code typed and the surname, paired with the PNR the
        // page then reports; the second tab's code is a number, not a PNR.
        val checkIns = listOf(Triple(0, "ABC123", "ROSSI") to "ABC123", Triple(1, "10067890", "BIANCHI") to "XYZ789")
        for ((form, pnr) in checkIns) {
            search.findViewById<TabLayout>(R.id.tabLayout).getTabAt(form.first)!!.select()
            search.type(R.id.tvFirstInput, form.second)
            search.type(R.id.tvThirdInput, form.third)
            assertTrue(button.isEnabled)
            button.performClick()
            val (web, injected) = webFlow(home)
            // The second tab's search passes "AZ" as the third argument of injectCheckinJson; the
            // first passes an empty string.
            val program = if (form.first == 1) "AZ" else ""
            assertTrue(injected, injected.startsWith("injectCheckinJson(\"${form.third}\", \"${form.second}\",\"$program\", "))
            // JSON may write "/" as "\/", so the escapes are removed before looking for the URL.
            assertTrue(injected, injected.replace("\\/", "/").contains("https://fly.airline.example/ssci"))
            // the page reports the travellers checked in
            val bridge = shadowOf(web.findViewById<WebView>(R.id.centralized_webview)).getJavascriptInterface("NativeBridge") as CentralizedWebviewActivity.WebNativeBridge
            // Calls the JavaScript bridge as the page would, reporting one checked-in traveller
            // whose orderId becomes the saved PNR.
            bridge.checkedInTravellerList("""{"checkedInTravelerList":[{"orderId":"$pnr","firstName":"A","lastName":"${form.third}"}]}""")
            idle()
        }
        assertFalse(home.isFinishing)
        val listed = SharedPrefsHelper.getMyFlightResponse(app).result!!.map { it!!.pnr }
        // Flights are saved in the order they were checked in.
        assertEquals(listOf("ABC123", "XYZ789"), listed)
        assertEquals(2, rows(tab(home, 2)).adapter!!.itemCount)
    }

    // C2
    @Test fun myFlightsKeepsSavedFlightsAndAddsAMembersBookingsOnRefresh() {
        // The flight is added in a first home; a second home is built next so that the list is
        // read back from saved state.
        addFlight(tab(home(), 2), "XYZ789", "BIANCHI")
        val home = home()                                                   // the next start lists it again
        val myFlights = tab(home, 2)
        val refresh = myFlights.findViewById<SwipeRefreshLayout>(R.id.swiperefresh_myflight)
        assertFalse(refresh.isRefreshing)                                    // no loyalty service configured
        assertEquals(1, rows(myFlights).adapter!!.itemCount)
        loginAtStandIn(standIn, "Volare2024!")
        refresh.isRefreshing = true                                          // a pull shows the spinner, then calls its listener
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
        assertFalse(refresh.isRefreshing)
        // The flight saved before login stays first, and the member's booking fetched on refresh
        // follows it.
        assertEquals(listOf("XYZ789", "ABC123"), SharedPrefsHelper.getMyFlightResponse(app).result!!.map { it!!.pnr })
        assertEquals(2, rows(myFlights).adapter!!.itemCount)
    }

    // C3
    @Test fun aFlightIsAddedByPnrAndSurnameAndAnUnknownOneGetsTheMessage() {
        val home = home()
        val myFlights = tab(home, 2)
        addFlight(myFlights, "ZZZ999", "ROSSI")
        // An unknown PNR and surname gets a toast message, and no row is added.
        assertEquals(app.getString(R.string.text_add_my_flight_alert_fly_no_pnr), ShadowToast.getTextOfLatestToast())
        addFlight(myFlights, "ABC123", "ROSSI")
        // After a successful add, the fragment leaves add mode and the home stays open.
        assertFalse((NavigationController.currentFragment as MyFlightsFragment).isAddFlightMode())
        assertFalse(home.isFinishing)
        assertEquals(1, rows(myFlights).adapter!!.itemCount)
    }

    // C4
    @Test fun theOptionsSheetCustomisesTheFlightInTheWebFlowAndDeletesIt() {
        val home = home()
        val myFlights = tab(home, 2)
        addFlight(myFlights, "ABC123", "ROSSI")
        // Opens the options sheet of the first row and taps item; last() takes the newest sheet in
        // case an earlier one is still in the fragment list.
        fun options(item: Int) {
            rows(myFlights).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.my_next_flight_option_button).performClick()
            idle()
            val sheet = home.supportFragmentManager.fragments.filterIsInstance<MyFlightBottomSheet>().last()
            sheet.requireView().findViewById<View>(item).performClick()
            idle()
        }
        options(R.id.customize_flight_layout)
        val injected = webFlow(home).second
        assertTrue(injected, injected.startsWith("injectMtoJson(\"ROSSI\", \"ABC123\", "))
        assertTrue(injected, injected.replace("\\/", "/").contains("https://fly.airline.example/booking/manage-booking/retrieve"))
        options(R.id.delete_flight_layout)
        // Deleting asks for confirmation; the positive button removes the flight from the list and
        // from saved state.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, myFlights.findViewById<View>(R.id.myflights_no_flights_page).visibility)
        assertTrue(SharedPrefsHelper.getMyFlightResponse(app).result!!.isEmpty())
    }

    // the rule C2 lists by: a flight stays until two hours after its arrival, read on the 24-hour clock it is written in
    @Test fun aFlightArrivingAtHalfPastTwelveStaysListedAtOneOClock() {
        val zone = TimeZone.getDefault()
        // The offset is (24 − UTC hour) mod 24 − 11 hours, which always makes local time 13:xx: at
        // 05:20 UTC it is +8, giving 13:20; at 00:20 UTC it is −11, giving 13:20 the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(24 - LocalTime.now(ZoneOffset.UTC).hour, 24) - 11)))  // 13:xx here now
        try {
            // LocalDate.now() reads the zone just set, so the arrival is 12:30 on the same local
            // day, under two hours before the current 13:xx.
            val flight = MyFlightModel().apply { arrivalTime = "${LocalDate.now()}T12:30:00" }
            // The test expects filterUpcomingFlights to keep this flight.
            assertEquals(1, FlightListPresenter(null).filterUpcomingFlights(arrayListOf(flight)).size)
        } finally {
            // The original zone is restored even if the assertion fails, so later tests see the
            // machine's own zone.
            TimeZone.setDefault(zone)
        }
    }
}
