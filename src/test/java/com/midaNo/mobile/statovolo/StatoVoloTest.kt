/*
 * Checks the flight-status and timetable searches and both airport pickers, under Robolectric
 * against a local backend. Screens are reached through home's bottom bar and the Other menu, and
 * each next screen is built from the intent the previous one started. The fixed idle() advances
 * the main looper 800 ms of virtual time so that backend answers land before assertions. Search
 * forms live in tab fragments: in StatoVoloActivity they sit in the activity's own manager, but
 * when home hosts them they are nested, which is why tab() searches fragment managers recursively.
 */
package com.midaNo.mobile.statovolo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.checkin.ListElement
import app.checkin.OtherMenuFragment
import app.flight2.DeepLinkHandler
import app.flight5.NavigationController
import app.passenger.AirportDatabase
import app.passenger.DateUtils
import com.app.mobile.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.RealTabHost
import com.midaNo.mobile.airports.AirportsUpdateService
import com.midaNo.mobile.settings.SettingsActivity
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.home.activity.FlightStatusDetailActivity
import midaNo.mobile.R
import org.json.JSONObject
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** C5–C7: flight status, the timetable and the airport pickers, from home, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, shadows = [RealTabHost::class, RealTabHost.RealTabSpec::class])
class StatoVoloTest {
    /**
     * One local backend per test instance; setUp points the app at its URL and tearDown stops it.
     */
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        System.setProperty("backend.url", standIn.url)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        AirportDatabase(app).seedIfEmpty()                                    // as the splash does
        // Lets the remote-config defaults and the seeding finish before any screen is built.
        idle()
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Eight rounds of 10 ms real sleep plus 100 ms of looper time: 800 ms virtual, about 80 ms
     * real. It is a fixed budget rather than a poll, so slower answers than that would be missed.
     */
    private fun idle() = repeat(8) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * The default argument pops the next intent [from] started. The intent must name a component,
     * so only explicit starts work here. The class comes from that name with an unchecked cast to
     * [T], so a mismatched type argument fails only where the result is used.
     */
    private fun <T : Activity> started(from: Activity, intent: Intent = shadowOf(from).nextStartedActivity): T =
        @Suppress("UNCHECKED_CAST") (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get().also { idle() })

    private fun home(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        val decor = home.window.decorView
        // Draws the decor view once at its laid-out size, so the bottom bar creates its item views
        // before getChildAt is used.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        idle()
        return home
    }

    /** The screen that the Other menu's entry [label] starts. */
    private fun <T : Activity> otherMenu(label: Int): T {
        val home = home()
        // Child 4 of the bottom bar opens the Other menu fragment.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(4).performClick()
        idle()
        val list = (NavigationController.currentFragment as OtherMenuFragment).requireView().findViewById<ListView>(R.id.other_menu_list)
        // Matches the entry by the item's text rather than by position, so the menu's order may
        // change.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as ListElement).text == app.getString(label) }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        return started(home)
    }

    private fun statoVolo() = otherMenu<StatoVoloActivity>(R.string.menu_timetable)

    /** The view of the search tab [tag], in the activity or (hosted by home) in a fragment's own manager. */
    private fun FragmentActivity.tab(tag: String): View {
        // Depth-first: the tag is tried in this manager, then in each fragment's child manager in
        // turn. The first match wins, and the !! below throws when no fragment has the tag.
        fun find(fm: FragmentManager): Fragment? = fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        return find(supportFragmentManager)!!.requireView()
    }

    /** Types the flight number, picks the day in the date list ([day] 1 is today) and searches. */
    private fun View.searchFlight(number: String, day: Int = 1) {
        findViewById<EditText>(R.id.editNumeroVolo).setText(number)
        findViewById<View>(R.id.textDataPartenza).performClick()
        // The date control opens a dialog whose list holds the days; getLatestDialog is that
        // dialog as long as nothing else opened since.
        val days = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.id_lista_date_voli)
        // Adapter position [day] is clicked; with the default 1 that is today, and 2 gives
        // tomorrow, as the home-hosted check asserts.
        days.adapter.getView(day, null, days).performClick()
        findViewById<View>(R.id.button_cerca).performClick()
        idle()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    // C5
    @Test fun flightStatusShowsEachFlightsDetailAndBackShowsTheFormAgain() {
        val screen = statoVolo()
        // "Stato volo" is the tag of the flight-status tab fragment.
        screen.tab("Stato volo").searchFlight("AZ 2040")
        assertEquals("AZ 2040", screen.text(R.id.num_volo))
        assertEquals("Rome", screen.text(R.id.partenza_city))
        // The detail shows the day of the month as two digits, for example 5 as "05".
        assertEquals("%02d".format(LocalDate.now().dayOfMonth), screen.text(R.id.num_giorno_volo))
        screen.onBackPressed()
        idle()
        // After back the detail is gone from the hierarchy and the form shows again with the
        // number kept.
        assertNull(screen.findViewById(R.id.num_volo))
        assertEquals("AZ 2040", screen.tab("Stato volo").findViewById<EditText>(R.id.editNumeroVolo).takeIf { it.isShown }?.text.toString())

        // The same search hosted by home (a flight-status link) shows its detail in FlightStatusDetailActivity.
        val home = home()
        // The deep link opens the flight-status search inside home, so tab() finds it in a nested
        // manager.
        DeepLinkHandler.handleDeepLink(home, JSONObject("""{"type":"action-flight-status"}"""))
        idle()
        home.tab("Stato volo").searchFlight("AZ 1731", day = 2)
        // Hosted by home, the result opens as its own activity instead of replacing the form.
        val detail = started<FlightStatusDetailActivity>(home)
        assertEquals("AZ 1731", detail.text(R.id.num_volo))
        assertEquals("Catania", detail.text(R.id.arrivo_city))
        assertEquals("%02d".format(LocalDate.now().plusDays(1).dayOfMonth), detail.text(R.id.num_giorno_volo))
    }

    @Test fun anUnknownFlightNumberShowsTheBackendsMessage() {
        val screen = statoVolo()
        screen.tab("Stato volo").searchFlight("AZ 9999")
        // The backend's message for an unknown number is shown in an alert, which is read as the
        // newest dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("No flight AZ9999", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /** Opens the airport picker from [field], types [query] and picks the first airport found; gives the picker's title. */
    private fun StatoVoloActivity.pickAirport(field: Int, query: String): String {
        // The airport fields of the "Orari" tab start the picker for a result.
        tab("Orari").findViewById<View>(field).performClick()
        val request = shadowOf(this).nextStartedActivityForResult
        // Builds the picker from the very intent of the request, so its extras, which select
        // departure or arrival, arrive intact.
        val picker = started<Activity>(this, request.intent)
        picker.findViewById<EditText>(R.id.et_cerca).setText(query)
        val list = picker.findViewById<ListView>(R.id.list)
        // Row 0 is the first airport that [query] matched.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // Delivers the picker's result back by hand, since Robolectric does not return results
        // between separately built activities; the request's intent identifies which request is
        // answered.
        shadowOf(this).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        // Read from the picker that is still built, after its result was used; the arrival
        // picker's title is asserted in the timetable test.
        return picker.text(R.id.action_bar_title)
    }

    // C6
    @Test fun timetableFollowsTheTimeSlotAndBuyOpensTheBookingForm() {
        val screen = statoVolo()
        // Tab 1 is the timetable ("Orari") tab.
        screen.findViewById<TabHost>(android.R.id.tabhost).tabWidget.getChildTabViewAt(1).performClick()
        idle()
        screen.pickAirport(R.id.textCittaPartenza, "rom")
        assertEquals(app.getString(R.string.aeroporto_destinazione), screen.pickAirport(R.id.textCittaArrivo, "mil"))
        val form = screen.tab("Orari")
        assertEquals("Rome (FCO)", form.findViewById<TextView>(R.id.textCittaPartenza).text.toString())
        val day = LocalDate.now().plusDays(3)
        form.findViewById<View>(R.id.textDataPartenza).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.year, day.monthValue - 1, day.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        form.findViewById<View>(R.id.textFasciaOraria).performClick()
        val slots = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Position 2 of the time-slot list is the afternoon slot.
        slots.performItemClick(slots.adapter.getView(2, null, slots), 2, 2)    // afternoon
        form.findViewById<View>(R.id.button_cerca).performClick()
        idle()

        val rows = screen.findViewById<LinearLayout>(R.id.listDiretti)
        // The afternoon slot keeps the 16:00 flight and drops the 10:30 one.
        assertEquals(1, rows.childCount)                                       // AZ2042 at 16:00, not AZ2040 at 10:30
        assertEquals("AZ2042", rows.getChildAt(0).findViewById<TextView>(R.id.textNumeroVolo).text.toString())
        rows.getChildAt(0).performClick()
        idle()
        assertEquals("%02d".format(day.dayOfMonth), screen.text(R.id.num_giorno_volo))
        // First back closes the flight detail and leaves the result list shown.
        screen.onBackPressed()
        idle()
        assertNull(screen.findViewById(R.id.num_volo))
        assertTrue(rows.isShown)
        // Second back closes the result list and shows the form again.
        screen.onBackPressed()
        idle()
        assertNull(screen.findViewById(R.id.listDiretti))
        assertTrue(form.isShown)

        // The form keeps its airports and date, so searching again restores the list that the
        // continue button needs.
        form.findViewById<View>(R.id.button_cerca).performClick()
        idle()
        screen.findViewById<View>(R.id.btn_continua).performClick()
        // Continuing to booking finishes the timetable screen.
        assertTrue(screen.isFinishing)
        val booking = started<BookingActivity>(screen)
        assertEquals(listOf("Rome", "Milan"), listOf(booking.text(R.id.iata_partenza), booking.text(R.id.iata_arrivo)))
        // The booking form's short date is parsed back to a local date in the device zone, so the
        // comparison does not depend on the time of day.
        assertEquals(day, DateUtils.parseShortDate(booking.text(R.id.data_partenza)).toInstant().atZone(ZoneId.systemDefault()).toLocalDate())
    }

    /** The city that each airport picker shows for [query]: the timetable's and the booking form's. */
    private fun pickedCities(query: String): List<String> {
        // Each call builds its own timetable screen and home, so both pickers read the language
        // chosen just before.
        val timetable = statoVolo()
        timetable.findViewById<TabHost>(android.R.id.tabhost).tabWidget.getChildTabViewAt(1).performClick()
        idle()
        timetable.pickAirport(R.id.textCittaPartenza, query)
        val home = home()
        // Child 2 of the bottom bar is the tab that holds the book-flight button.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(2).performClick()
        idle()
        home.findViewById<View>(R.id.bookFlightButton).performClick()
        val booking = started<BookingActivity>(home)
        booking.findViewById<View>(R.id.departure_box).performClick()
        idle()
        booking.findViewById<EditText>(R.id.searchInput).setText(query)
        idle()
        // measure(0, 0) passes unspecified specs, and layout to a phone-sized box creates the view
        // holder for position 0 before it is clicked.
        val airports = booking.findViewById<RecyclerView>(R.id.airportsList).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        airports.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // The timetable shows "City (IATA)" and the booking form shows the city alone, as the
        // assertions below expect.
        return listOf(timetable.tab("Orari").findViewById<TextView>(R.id.textCittaPartenza).text.toString(), booking.text(R.id.iata_partenza))
    }

    // C7
    @Test fun bothAirportPickersShowTheNamesOfTheLanguageChosenInSettings() {
        val settings = otherMenu<SettingsActivity>(R.string.menu_special_settings)
        fun choose(language: Int) {
            settings.findViewById<View>(language).performClick()
            // The language change starts the airport update service; here it is run on the spot
            // with the started intent, so the names are updated before the pickers are opened.
            Robolectric.buildIntentService(AirportsUpdateService::class.java, shadowOf(settings).nextStartedService).handleIntent()
        }
        choose(R.id.radio_inglese)
        assertEquals(listOf("Rome (FCO)", "Rome"), pickedCities("fco"))
        choose(R.id.radio_italiano)
        assertEquals(listOf("Roma (FCO)", "Roma"), pickedCities("fco"))
    }
}
