/*
 * Drives the booking search screens under Robolectric from their real entry points (the splash,
 * Home's tabs, the timetable and the other-menu list). It checks the form, its airport picker, the
 * route calendar, and the intent that starts the booking web flow. Each test instance starts its
 * own BackendStandIn, and setUp points the "backend.url" system property at it before anything is
 * built; tearDown stops it and clears the property. Answers that arrive later are awaited by
 * polling: await keeps calling idle until a lookup returns non-null. The helpers run in order:
 * start, then form or booking to build BookingActivity from the intent the previous screen
 * started, then pick, openCalendar, tap and done on the fragments it shows.
 */
package com.midaNo.mobile.booking

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.summary.AmadeusOptionFragment
import app.booking.summary.ContinuitaTerritorialeFragment
import app.booking.summary.FlightSearchFragment
import app.checkin.ListElement
import app.checkin.MyFlightsFragment
import app.flight5.NavigationController
import app.flights.OrariResultFragment
import app.passenger.DateUtils
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.RealTabHost
import com.midaNo.mobile.SplashActivity
import com.midaNo.mobile.model.ita.webview.BookingModel
import com.midaNo.mobile.model.ita.webview.Itinerary
import com.midaNo.mobile.statovolo.StatoVoloActivity
import com.norbera.mobile.webview.CentralizedWebviewActivity
import midaNo.mobile.R
import app.flight2.ConnectionTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/** B1–B4: the booking search form, its calendar, the searches with the booking web flow, territorial continuity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BookingSearchTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets a freshly started
     * server whose url is ready before setUp publishes it.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before the test body, so every activity the test builds already sees the property.
     */
    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    /**
     * Stops the server and removes the property, so the next test starts with neither.
     */
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Each of the five rounds sleeps 10 ms of real time, so work on other threads can post its
     * results, then runs 100 ms of main-looper time. One call therefore advances the looper clock
     * by 500 ms in all.
     */
    private fun idle() = repeat(5) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** Idles until [found] gives something: the stand-in's answers arrive on the main looper. */
    private fun <T : Any> await(found: () -> T?): T {
        // This is a wall-clock limit of 20 000 ms, not looper time, because idle also sleeps for
        // real.
        val deadline = System.currentTimeMillis() + 20_000
        // found runs before the deadline check, so a result that is already there returns without
        // idling. Once the deadline passes, check throws IllegalStateException("nothing came") and
        // fails the test instead of looping forever.
        while (true) { found()?.let { return it }; check(System.currentTimeMillis() < deadline) { "nothing came" }; idle() }
    }

    /** The program's start up to the screen the splash opens: it fills the airport database. */
    private fun start() {
        // setup runs create, start, resume and the first layout. The await then takes the splash's
        // next started intent, which consumes it without building that activity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        await { shadowOf(splash).nextStartedActivity }
    }

    /** Home on its [tab] (the bottom bar builds its items on its first draw). */
    private fun home(tab: Int): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Draws the whole window once into a 360×640 bitmap. Without this draw the bottom bar has
        // no items to click yet.
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)))
        // tab is a child index in the bar: form passes 2 for My Flights, and the other-menu test
        // passes 4.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(tab).performClick()
        idle()
        return home
    }

    /**
     * Set by every booking call. recreate swaps the activity inside the controller, so callers
     * re-read it with get() afterwards.
     */
    private lateinit var bookingScreen: ActivityController<BookingActivity>
    /**
     * Builds BookingActivity from the intent that opener last started, consuming that intent. It
     * keeps the controller for recreate, returns the activity, and idles once so the opening
     * fragment is attached.
     */
    private fun booking(opener: android.app.Activity) = Robolectric.buildActivity(BookingActivity::class.java, shadowOf(opener).nextStartedActivity).setup().also { bookingScreen = it }.get().also { idle() }

    /** The search form as My Flights' "book a flight" (its page without flights) opens it. */
    private fun form(): BookingActivity {
        val home = home(2)
        (NavigationController.currentFragment as MyFlightsFragment).requireView().findViewById<View>(R.id.bookFlightButton).performClick()
        return booking(home)
    }

    /**
     * The unchecked cast fails the test if no fragment carries FlightSearchFragment.TAG.
     */
    private fun BookingActivity.form() = (supportFragmentManager.findFragmentByTag(FlightSearchFragment.TAG) as FlightSearchFragment).requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * Parses the box's short-date text with DateUtils and converts it to a LocalDate in the
     * default zone, so it compares directly with days built from LocalDate.now().
     */
    private fun shownDate(view: View, id: Int) = DateUtils.parseShortDate(view.text(id)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

    /** Opens the picker of [box] (inside [card]) and picks the airport [code] from the list. */
    private fun pick(booking: BookingActivity, card: View, box: Int, code: String) {
        card.findViewById<View>(box).performClick()
        idle()
        // Looked up only after the click and an idle, because the transaction that adds the picker
        // runs on the main looper.
        val picker = booking.supportFragmentManager.findFragmentByTag("listaAeroportiFragment")!!.requireView()
        picker.findViewById<EditText>(R.id.searchInput).setText(code)
        val list = picker.findViewById<RecyclerView>(R.id.airportsList)
        // takeIf returns null until the filter leaves exactly one row, which keeps await polling.
        await { list.adapter!!.itemCount.takeIf { it == 1 } }                // filtered to that airport
        // A RecyclerView creates no view holders until it is measured and laid out. Giving it 2000
        // px of height makes the holder at position 0 exist.
        list.measure(0, 0); list.layout(0, 0, 360, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    /** Taps the date box of [card] and waits for the calendar that the route's empty days open. */
    private fun openCalendar(booking: BookingActivity, card: View) {
        card.click(R.id.data_partenza_box)
        await { booking.supportFragmentManager.fragments.firstOrNull { it is app.calendar3.CalendarFragment } }
        idle()
    }

    /** Taps [day] in the calendar grid that the date box opened (a day without flights shows no number). */
    private fun tap(booking: BookingActivity, day: LocalDate) = dayCell(booking, day).performClick().also { idle() }

    private fun dayCell(booking: BookingActivity, day: LocalDate): TextView {
        // first throws NoSuchElementException if no CalendarFragment is attached.
        val calendar = booking.supportFragmentManager.fragments.first { it is app.calendar3.CalendarFragment }
        val months = calendar.childFragmentManager.findFragmentByTag("MyCalendar")!!.requireView().findViewById<RecyclerView>(R.id.months_list)
        // The list is laid out 20 000 px tall so that holders exist for the months ahead. For a
        // month beyond that height the holder lookup returns null and the !! below throws.
        months.measure(0, 0); months.layout(0, 0, 360, 20000)
        // This is the adapter position of day's month, counting the current month as 0. For
        // example, if today is in month 11 and day is in month 2 of the next year: 1*12 + 2 − 11 =
        // 3.
        val index = (day.year - LocalDate.now().year) * 12 + day.monthValue - LocalDate.now().monthValue
        val weeks = months.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<ViewGroup>(R.id.month_weeks)
        // Flattens the week rows into one list of cells in reading order, including the leading
        // blank cells.
        val cells = (0 until weeks.childCount).flatMap { w -> (weeks.getChildAt(w) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } } }
        // This is the first cell that shows a number; blank cells are padding or days without
        // flights.
        val known = cells.indexOfFirst { it.text.isNotEmpty() }
        // The first numbered cell anchors the grid, because cells run consecutively through the
        // month whether blank or not. Subtracting its number gives the index of a notional day 0,
        // then dayOfMonth is added. For example, number 3 at index 5 with day 10 gives 5 − 3 + 10
        // = 12.
        return cells[known - cells[known].text.toString().toInt() + day.dayOfMonth]
    }

    /**
     * first fails if the calendar has already gone. The idle lets the form show the chosen dates
     * before the next assert.
     */
    private fun done(booking: BookingActivity) = booking.supportFragmentManager.fragments.first { it is app.calendar3.CalendarFragment }.requireView().click(R.id.buttonDone).also { idle() }

    /** The booking the web flow is started with. */
    private fun webBooking(booking: BookingActivity): BookingModel {
        // Consumes the queued intent, so a later call sees the next one.
        val web = await { shadowOf(booking).nextStartedActivity }
        assertEquals(CentralizedWebviewActivity::class.java.name, web.component!!.className)
        assertEquals("booking", web.getStringExtra("flow"))
        // The model is a Parcelable under "search"; !! fails the test if it is missing.
        return web.getParcelableExtra("search")!!
    }

    /**
     * Returns the first given weekday at least 8 days from today. For example, if today is a
     * Wednesday, MONDAY gives the Monday 12 days ahead: +8 reaches Thursday, and nextOrSame moves
     * on to Monday.
     */
    private fun ahead(weekday: DayOfWeek) = LocalDate.now().plusDays(8).with(TemporalAdjusters.nextOrSame(weekday))

    // B1
    @Test fun theFormPicksAndSwapsAirportsCountsPassengersAndBackClosesIt() {
        start()
        val booking = form()
        val form = booking.form()
        assertEquals("FCO" to "LIN", form.text(R.id.aeroporto_partenza) to form.text(R.id.aeroporto_arrivo))
        pick(booking, form, R.id.arrival_box, "CTA")
        assertEquals("Catania", form.text(R.id.iata_arrivo))
        // After the swap, the picked CTA becomes the departure and FCO the arrival.
        form.click(R.id.img_aereo_excange_flight)
        assertEquals("CTA" to "FCO", form.text(R.id.aeroporto_partenza) to form.text(R.id.aeroporto_arrivo))
        form.click(R.id.passengers_card)
        idle()
        val sheet = booking.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_PASSENGERS_DATA")!!.requireView()
        // The order matters: the plus buttons change the counts, and id_conferma writes them back
        // to the form. The assert below reads two adults and one child.
        listOf(R.id.plus_adults, R.id.plus_children, R.id.id_conferma).forEach { sheet.click(it) }
        idle()
        assertEquals("2 ${app.getString(R.string.adults)}, 1 ${app.getString(R.string.child)}", form.text(R.id.num_passeggeri))
        // Back on the form finishes the activity itself rather than popping a fragment.
        booking.onBackPressed()
        assertTrue(booking.isFinishing)
    }

    @Test fun theShownPassengersSheetAndCalendarCloseWhenTheFormIsRecreated() {
        start()
        form().form().click(R.id.passengers_card)
        idle()
        bookingScreen.recreate()   // a rotation with the sheet shown: the form comes back without it
        idle()
        assertNull(bookingScreen.get().supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_PASSENGERS_DATA"))
        // Re-read after recreate, since the earlier activity reference belongs to the destroyed
        // instance.
        val booking = bookingScreen.get()
        pick(booking, booking.form(), R.id.arrival_box, "CTA")
        openCalendar(booking, booking.form())
        bookingScreen.recreate()   // and with the calendar shown: the one form, without it
        idle()
        val fragments = bookingScreen.get().supportFragmentManager.fragments
        // Pairs the two counts so one assert reports both.
        assertEquals(1 to 0, fragments.count { it is FlightSearchFragment } to fragments.count { it is app.calendar3.CalendarFragment })
    }

    @Test @Config(shadows = [RealTabHost::class, RealTabHost.RealTabSpec::class])
    fun theTimetablesBuyOpensTheFormWithItsRouteAndDate() {
        start()
        // Runs once for nine days ahead and once for yesterday, so forms[1] holds the form opened
        // with a past day.
        val forms = listOf(LocalDate.now().plusDays(9), LocalDate.now().minusDays(1)).map { day ->
            val timetable = Robolectric.buildActivity(StatoVoloActivity::class.java).setup().get()
            // The day is handed over as dd/MM/yyyy text.
            timetable.showOfferDetail("0", "All day", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "FCO", "Rome", "CTA", "Catania")
            idle()
            timetable.supportFragmentManager.findFragmentByTag(OrariResultFragment.TAG)!!.requireView().click(R.id.btn_continua)
            val form = booking(timetable).form()
            assertEquals("FCO" to "CTA", form.text(R.id.aeroporto_partenza) to form.text(R.id.aeroporto_arrivo))
            // The return box holds the day after departure.
            assertEquals(day to day.plusDays(1), shownDate(form, R.id.data_partenza) to shownDate(form, R.id.data_ritorno))
            form
        }
        assertEquals(R.drawable.edit_style_error, shadowOf(forms[1].findViewById<View>(R.id.data_partenza).background).createdFromResId)   // a past day: marked
    }

    @Test fun theOtherMenusRegionalFlightsOpenTheSicilyForm() {
        start()
        val home = home(4)
        val menu = NavigationController.currentFragment!!.requireView().findViewById<ListView>(R.id.other_menu_list)
        // Finds the row by its shown text rather than its position.
        val entry = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as ListElement).text == app.getString(R.string.menu_special_sicily_flight) }
        // performItemClick needs a row view, so the adapter builds one for that position.
        menu.performItemClick(menu.adapter.getView(entry, null, menu), entry, entry.toLong())
        val form = booking(home).form()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.id_testo_info_vola_sicilia).visibility)
        assertEquals(View.GONE, form.findViewById<View>(R.id.id_multitratta_switch).visibility)
    }

    @Test fun withoutTheAirportListTheEmptyAirportsAreMarkedAndNothingIsSearched() {
        val booking = form()
        // Continue is pressed on a form whose origin is empty.
        booking.form().click(R.id.btn_continua)
        idle()
        assertEquals(R.drawable.edit_style_error, shadowOf(booking.form().findViewById<View>(R.id.iata_partenza).background).createdFromResId)
        // nextStartedActivity is null when nothing was started, so no web flow was opened.
        assertNull(shadowOf(booking).nextStartedActivity)
    }

    // B2
    @Test fun theCalendarShowsTheRoutesEmptyDaysAndMovesTheDepartureLater() {
        start()
        val booking = form()
        pick(booking, booking.form(), R.id.arrival_box, "CTA")
        openCalendar(booking, booking.form())
        assertEquals(PixelFormat.OPAQUE, booking.supportFragmentManager.findFragmentByTag("CALENDAR_FRAGMENT")!!.requireView().background.opacity)   // over the form
        val out = ahead(DayOfWeek.MONDAY)                                  // FCO-CTA flies Mon, Wed, Fri, Sun
        assertEquals("", dayCell(booking, out.plusDays(1)).text)
        // The first tap sets the outbound day and the second sets the return day.
        tap(booking, out)
        tap(booking, out.plusDays(3))                                       // CTA-FCO flies Tue, Thu, Sat, Sun
        done(booking)
        assertEquals(out to out.plusDays(3), shownDate(booking.form(), R.id.data_partenza) to shownDate(booking.form(), R.id.data_ritorno))
    }

    @Test fun aOneWayDateStaysOneWayAndAMultiCityLegAsksItsOwnRoute() {
        start()
        val booking = form()
        // One-way mode, so the single tap below fills only the departure.
        booking.form().click(R.id.id_andata_switch)
        openCalendar(booking, booking.form())
        val day = ahead(DayOfWeek.TUESDAY)                                  // FCO-LIN flies daily
        tap(booking, day)
        done(booking)
        assertEquals(day, shownDate(booking.form(), R.id.data_partenza))
        assertEquals(View.GONE, booking.form().findViewById<View>(R.id.data_ritorno_box).visibility)
        // In multi-city mode, leg1 keeps FCO as its origin, since only its arrival is picked.
        booking.form().click(R.id.id_multitratta_switch)
        val leg1 = booking.form().findViewById<View>(R.id.id_container_first_stop)
        pick(booking, leg1, R.id.arrival_box, "CTA")
        openCalendar(booking, leg1)
        assertEquals("", dayCell(booking, day).text)                       // FCO-CTA: no Tuesday flights
        // day + 6 is the next Monday, which is an FCO-CTA day.
        tap(booking, day.plusDays(6))
        done(booking)
        assertEquals(day.plusDays(6), shownDate(leg1, R.id.data_partenza))
        assertEquals(View.VISIBLE, booking.form().findViewById<View>(R.id.rv_multitratta).visibility)
    }

    // B3
    @Test fun aReturnSearchOpensTheBookingPageWithTheFormsTrip() {
        start()
        val booking = form()
        booking.form().click(R.id.btn_continua)
        idle()
        // peek leaves the intent queued, so webBooking below can still consume it, while this copy
        // builds the web activity.
        val intent = await { shadowOf(booking).peekNextStartedActivity() }
        val today = LocalDate.now()
        // These are the form's defaults: FCO to LIN today, and back tomorrow.
        assertEquals(listOf(Itinerary("$today", "FCO", "LIN"), Itinerary("${today.plusDays(1)}", "LIN", "FCO")), webBooking(booking).itineraries)
        val web = Robolectric.buildActivity(CentralizedWebviewActivity::class.java, intent).setup().get()
        val page = shadowOf(web.findViewById<WebView>(R.id.centralized_webview))
        assertEquals("file:///android_asset/html/booking_android.html", page.lastLoadedUrl)
        // Robolectric does not load pages, so onPageFinished is called directly to run the
        // injection.
        page.webViewClient.onPageFinished(web.findViewById(R.id.centralized_webview), page.lastLoadedUrl)
        // The script serves as the assertion message, so a failure shows what was evaluated. LIN
        // as origin belongs to the return leg.
        assertTrue(page.lastEvaluatedJavascript, page.lastEvaluatedJavascript.startsWith("injectBookingJson({") &&
            page.lastEvaluatedJavascript.contains("\"originLocationCode\":\"LIN\""))
        // Checks that the bundled page defines the function the injected script calls.
        assertTrue(app.assets.open("html/booking_android.html").reader().readText().contains("function injectBookingJson("))
        form()                                                              // a new search starts the probe afresh
        assertEquals(listOf("-", "-", "-"), ConnectionTracker.getInstance().let { listOf(it.seatNumber, it.gateCode, it.boardingZone) })
    }

    @Test fun aMultiCitySearchBooksTheStopCardsLegsEachOnItsDate() {
        start()
        val booking = form()
        booking.form().click(R.id.id_multitratta_switch)
        val leg2 = booking.form().findViewById<View>(R.id.id_container_second_stop)
        // Leg two starts where leg one ends, at CTA.
        pick(booking, booking.form().findViewById(R.id.id_container_first_stop), R.id.arrival_box, "CTA")
        pick(booking, leg2, R.id.departure_box, "CTA")
        // The arrival is searched by the name Linate, which the filter must narrow to one row.
        pick(booking, leg2, R.id.arrival_box, "Linate")
        openCalendar(booking, leg2)
        val day = ahead(DayOfWeek.WEDNESDAY)                                // CTA-LIN flies Wed, Fri, Sun
        tap(booking, day)
        done(booking)                                                       // the cards keep the airports picked
        booking.form().click(R.id.btn_continua)
        idle()
        // Leg one keeps today's default date; only leg two got the tapped day.
        assertEquals(listOf(Itinerary("${LocalDate.now()}", "FCO", "CTA"), Itinerary("$day", "CTA", "LIN")), webBooking(booking).itineraries)
    }

    // B4
    @Test fun aContinuityRouteLeadsThroughTheNoticeTheFareOptionAndTheProfileToTheBookingPage() {
        start()
        val booking = form()
        pick(booking, booking.form(), R.id.arrival_box, "CAG")
        booking.form().click(R.id.btn_continua)
        idle()
        // For this route, continue shows the continuity notice instead of starting the web flow;
        // await polls until its fragment is added.
        val notice = await { booking.supportFragmentManager.findFragmentByTag(ContinuitaTerritorialeFragment.CLASS_NAME) }.requireView()
        assertTrue(shadowOf(notice.findViewById<WebView>(R.id.webview)).lastLoadedUrl.matches(Regex("https://mobile.carrier.example/Resources/TerritorialContinuity/(it|en)/Sardinia.html")))
        notice.findViewById<ViewGroup>(R.id.idElencoPulsanti).getChildAt(0).performClick()   // continuity fares
        idle()
        val options = booking.supportFragmentManager.findFragmentByTag(AmadeusOptionFragment.CLASS_NAME)!!.requireView()
        assertEquals(listOf(PixelFormat.OPAQUE, PixelFormat.OPAQUE), listOf(notice, options).map { it.background.opacity })   // each over the form
        (options.findViewById<ViewGroup>(R.id.idElencoOpzioniAmadeus).getChildAt(0) as ViewGroup).getChildAt(0).performClick()   // residents
        idle()
        // The search button on the passenger sheet starts the web flow with the chosen option.
        booking.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_PASSENGERS_DATA")!!.requireView().click(R.id.ama_cerca_voli_button)
        idle()
        val trip = webBooking(booking)
        // The resident option yields one fare family, and every traveler has type RES.
        assertEquals(listOf("CTRES"), trip.commercialFareFamilies)
        assertEquals(listOf("RES"), trip.travelers.map { it.passengerTypeCode })
    }

    @Test fun theNoticesStandardFaresBookTheSearchAsItWas() {
        start()
        val booking = form()
        pick(booking, booking.form(), R.id.arrival_box, "CAG")
        booking.form().click(R.id.btn_continua)
        idle()
        // Child 1 of the notice's buttons takes the standard fares, while child 0 takes the
        // continuity ones.
        await { booking.supportFragmentManager.findFragmentByTag(ContinuitaTerritorialeFragment.CLASS_NAME) }.requireView()
            .findViewById<ViewGroup>(R.id.idElencoPulsanti).getChildAt(1).performClick()
        val trip = webBooking(booking)
        assertEquals(listOf("CFFITA", "CFFITAP", "CFFITAJ"), trip.commercialFareFamilies)
        // The route is the one the form held, FCO to CAG.
        assertEquals(listOf("FCO", "CAG"), trip.itineraries.first().let { listOf(it.originLocationCode, it.destinationLocationCode) })
    }
}
