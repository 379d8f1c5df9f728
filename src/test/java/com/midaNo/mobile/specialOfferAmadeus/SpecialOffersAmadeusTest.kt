/*
 * Drives the special-offers flow under Robolectric against a local backend that each test instance
 * starts and stops. Every step clicks a real view, then polls with the main looper advanced until
 * the view or screen that the click produces appears. Helpers chain screens by building each
 * activity from the intent its predecessor started. Reading that intent removes it from the
 * shadow's queue, so intents are consumed in the order they were started. rows() forces a layout
 * first, so RecyclerView rows exist before they are read or clicked.
 */
package com.midaNo.mobile.specialOfferAmadeus

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.booking.summary.ContinuitaTerritorialeFragment
import app.flight5.NavigationController
import app.passenger.AirportDatabase
import com.app.mobile.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.RealTabHost
import com.midaNo.mobile.model.ita.webview.BookingModel
import com.norbera.tableviewlib.TableView
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/** O2: the special offers from the Other menu, from a departure airport to the flight search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [RealTabHost::class, RealTabHost.RealTabSpec::class])
class SpecialOffersAmadeusTest {
    /**
     * Created once per test instance, and so once per test; tearDown stops it.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        // Set before any activity is built, so screens opened later point their requests at the
        // local server; tearDown clears it so it does not leak into other test classes.
        System.setProperty("backend.url", standIn.url)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)    // as the splash does
        // The airport search on the main screen reads this database; seeding first lets the "Rome"
        // query find a row.
        AirportDatabase(app).seedIfEmpty()
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Polls the block until it returns non-null. Each round moves the main looper 100 ms of
     * virtual time forward, so posted work and callbacks run, and then sleeps 10 ms of real time
     * for background threads. Past 30 s of wall time the check throws "timed out". The block is
     * still evaluated once more in the round that crosses the deadline.
     */
    private fun <T> until(what: () -> T?): T {
        // Wall-clock deadline, not looper time: backend responses arrive on real threads.
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Returns the built activity; screen() is kept separate where the test needs the controller
     * itself, for recreate().
     */
    private inline fun <reified A : Activity> next(from: Activity): A = screen<A>(from).get()

    /**
     * Waits for the activity that [from] started, and builds that exact intent so its extras reach
     * the new screen. setup() runs it through create, start and resume. Reading
     * nextStartedActivity pops it, so a second call sees the following start.
     */
    private inline fun <reified A : Activity> screen(from: Activity) =
        Robolectric.buildActivity(A::class.java, until { shadowOf(from).nextStartedActivity }).setup()

    /** The list's rows, laid out (a month's columns, 100dp each, side by side). */
    private fun rows(list: RecyclerView): List<View> {
        // An exact 4000 by 4000 px spec lays out far more rows than these lists hold. Without it
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 4000, 4000)
        // Every adapter position must fit in the 4000 px; a row that falls outside fails with a
        // null pointer rather than being skipped.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Reads one text per view, in the order of the list; throws if a view lacks [id].
     */
    private fun texts(views: List<View>, id: Int) = views.map { it.findViewById<TextView>(id).text.toString() }

    /**
     * Waits until the container has at least one child, then returns the children in layout order;
     * an empty container keeps the wait going until the timeout.
     */
    private fun ViewGroup.cards() = until { (0 until childCount).map { getChildAt(it) }.takeIf { it.isNotEmpty() } }

    /** The passenger sheet's search: the web booking it ends in. */
    private fun search(screen: FragmentActivity): BookingModel {
        // The sheet is a fragment added after the click that leads here, so its view is polled for
        // by tag.
        val sheet = until { screen.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_PASSENGERS_DATA")?.view }
        sheet.findViewById<View>(R.id.ama_cerca_voli_button).performClick()
        // The search button starts another activity; the booking it carries sits in the "search"
        // extra, and !! fails the test if it is missing.
        return until { shadowOf(screen).nextStartedActivity }.getParcelableExtra("search")!!
    }

    // O2
    @Test fun fromADepartureAirportToADestinationAMonthAndADayRoundTripOrOneWayThenTheSearch() {
        // Each screen in the chain is built from the previous one's started intent, starting from
        // home.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)))    // the bottom bar builds its items
        // Child 4 of the bottom bar opens the Other menu; it exists only after the draw above.
        until { home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(4) }.performClick()
        val menu = until { NavigationController.currentFragment?.view?.findViewById<ListView>(R.id.other_menu_list) }
        // Matches by the title rendered in each row's own view, since the menu's order is not
        // fixed by the test.
        val entry = (0 until menu.adapter.count).first { texts(listOf(menu.adapter.getView(it, null, menu)), R.id.listview_item_title)[0] == app.getString(R.string.menu_special_offers) }
        menu.performItemClick(menu.adapter.getView(entry, null, menu), entry, 0)

        val main = next<MainSpecialOffersAmadeusActivity>(home)
        // The permission request is the first start queued by the main screen; popping it here
        // leaves the destinations screen as the next start read below.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)   // location is asked for, and not granted here
        until { main.findViewById<View>(R.id.bt_offer_airport_search).takeIf { it.isShown } }.performClick()
        until { main.findViewById<EditText>(R.id.searchInput) }.setText("Rome")
        // The first row that the "Rome" query returns is taken as the departure airport, which the
        // later itineraries show as FCO.
        rows(until { main.findViewById<RecyclerView>(R.id.airportsList) })[0].performClick()
        // The themes list fills after a backend answer, so the wait lasts until its adapter has
        // items.
        val themes = until { main.findViewById<RecyclerView>(R.id.ama_offer_list).takeIf { it.adapter?.itemCount ?: 0 > 0 } }
        assertEquals(listOf("Sea and beaches", "Art cities", "Nightlife"), texts(rows(themes), R.id.ama_offer_card_text_theme))
        rows(themes)[0].performClick()

        val destinationsScreen = screen<SpecialOffersAmadeusDestinationsActivity>(main)
        val destinations = destinationsScreen.get()
        val list = destinations.findViewById<RecyclerView>(R.id.ama_offer_destinations_list)
        // Round-trip prices: each is twice the one-way fare seen after the filter below, for
        // example Catania 2 × 39 = 78 €.
        assertEquals(listOf("Catania 78 €", "Palermo 90 €", "Cagliari 90 €"), rows(list).map { texts(listOf(it), R.id.ama_city_destination)[0] + " " + texts(listOf(it), R.id.ama_price_flight_of)[0] })
        rows(list)[0].performClick()
        val months = next<SpecialOffersAmadeusSlideChoiceMonthActivity>(destinations)
        // Card 0 is the current month.
        val month = months.findViewById<ViewGroup>(R.id.ama_months_list_container).cards()[0]
        val now = YearMonth.now()                                            // Rome-Catania 39 € a way, plus 10 € by month
        // Expected label is the month's full local name cut to three letters and upper-cased. The
        // price is twice the one-way fare 39 + (month % 4) × 10; in June, 6 % 4 = 2, so (39 + 20)
        // × 2 = 118 €.
        assertEquals(listOf(now.month.getDisplayName(TextStyle.FULL, Locale.getDefault()).take(3).uppercase(Locale.ROOT), "${(39 + now.monthValue % 4 * 10) * 2} €"),
            texts(listOf(month), R.id.ama_month) + texts(listOf(month), R.id.ama_price_flight_of))
        month.findViewById<View>(R.id.ama_destination_card).performClick()
        val roundTrip = next<SpecialOffersAmadeusSlideChoiceDayARActivity>(months)
        val table = roundTrip.findViewById<TableView>(R.id.tableview)
        // Each row of the table's cell list is itself a RecyclerView of day cells, laid out by
        // rows() in turn.
        val firstRow = rows(table.cellRecyclerView)[0] as RecyclerView
        rows(firstRow)[1].performClick()                                   // a return the day after the first departure
        val both = search(roundTrip).itineraries
        // Outbound and return are flattened as origin, destination pairs: FCO to CTA, then CTA to
        // FCO.
        assertEquals(listOf("FCO", "CTA", "CTA", "FCO"), both.flatMap { listOf(it.originLocationCode, it.destinationLocationCode) })

        // Goes back to the destinations screen built earlier; it is still alive, since only later
        // screens were built on top of it.
        destinations.findViewById<View>(R.id.ama_offer_filter_container).performClick()
        val filter = until { destinations.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_TYPE_FLIGHT")?.view }
        // This option turns the list to one-way fares, halving each price checked above.
        filter.findViewById<View>(R.id.id_ama_offer_a).performClick()
        filter.findViewById<View>(R.id.id_ama_offer_conferma_scelta).performClick()
        // Polls until the list re-renders with the one-way fares, since the filter result arrives
        // asynchronously.
        until { rows(list).takeIf { texts(it, R.id.ama_price_flight_of) == listOf("39 €", "45 €", "45 €") } }
        destinations.findViewById<View>(R.id.ama_ordinamento).performClick()
        // The order sheet reuses the filter sheet's tag, so its list is looked up inside that
        // fragment's view.
        val order = until { destinations.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_TYPE_FLIGHT")?.view?.findViewById<ViewGroup>(R.id.list_orderby) }
        order.getChildAt(1).findViewById<View>(R.id.ama_type_description).performClick()     // by city name
        // After sorting by name, index 2 is Palermo, the destination the one-way search must show.
        until { rows(list).takeIf { texts(it, R.id.ama_city_destination) == listOf("Cagliari", "Catania", "Palermo") } }[2].performClick()
        val oneWayMonths = next<SpecialOffersAmadeusSlideChoiceMonthActivity>(destinations)
        oneWayMonths.findViewById<ViewGroup>(R.id.ama_months_list_container).cards()[0].findViewById<View>(R.id.ama_destination_card).performClick()
        // The one-way flag leads to the single-day screen, not the round-trip table.
        val oneWay = next<SpecialOffersAmadeusSlideChoiceDayActivity>(oneWayMonths)
        oneWay.findViewById<ViewGroup>(R.id.ama_days_list_container).cards()[0].findViewById<View>(R.id.ama_destination_card).performClick()
        // single() also asserts that a one-way search carries exactly one itinerary.
        val single = search(oneWay).itineraries.single()
        assertEquals(listOf("FCO", "PMO"), listOf(single.originLocationCode, single.destinationLocationCode))

        destinations.findViewById<View>(R.id.ama_ordinamento).performClick()
        until { destinations.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_TYPE_FLIGHT")?.view }
        destinationsScreen.recreate()   // a rotation with the order sheet shown: the list comes back without it
        // Lets the recreated activity finish restoring before its fragments are checked.
        shadowOf(Looper.getMainLooper()).idle()
        // get() after recreate() returns the new instance; the old destinations reference would
        // still hold the old manager.
        assertNull(destinationsScreen.get().supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_TYPE_FLIGHT"))
    }

    @Test fun aContinuityRouteOpensItsNoticeOverTheDays() {
        val now = YearMonth.now()
        // Opens the day screen directly with the extras it needs, skipping the screens before it;
        // CAG is the route whose search leads to the notice.
        val intent = Intent(app, SpecialOffersAmadeusSlideChoiceDayActivity::class.java).putExtra("iataFrom", "FCO").putExtra("cityFrom", "Rome")
            .putExtra("iataTo", "CAG").putExtra("cityTo", "Cagliari").putExtra("onlyWay", true)
            .putExtra("monthSelected", now.monthValue).putExtra("daySelected", 1).putExtra("yearSelected", now.year)   // as the month screen sends them
        val days = Robolectric.buildActivity(SpecialOffersAmadeusSlideChoiceDayActivity::class.java, intent).setup().get()
        // The first day card opens the passenger sheet that holds the search button.
        days.findViewById<ViewGroup>(R.id.ama_days_list_container).cards()[0].findViewById<View>(R.id.ama_destination_card).performClick()
        until { days.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_PASSENGERS_DATA")?.view }.findViewById<View>(R.id.ama_cerca_voli_button).performClick()
        // The notice is a fragment found by its class's tag constant once the search is tapped.
        val notice = until { days.supportFragmentManager.findFragmentByTag(ContinuitaTerritorialeFragment.CLASS_NAME)?.view }
        // The notice must be placed in the screen's main container, so it covers the days rather
        // than opening a new screen.
        assertEquals(R.id.ama_offer_main_container, (notice.parent as View).id)
    }
}
