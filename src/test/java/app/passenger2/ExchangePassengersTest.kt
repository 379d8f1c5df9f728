/*
 * Walks a booking's passenger change through the real screens: HomeActivity, the My Flights tab,
 * its search form, the row's options sheet, then the BookingActivity the sheet starts. In the
 * booking it opens the first passenger's form, checks that an empty confirm is refused, and opens
 * the document-type picker before a recreate. It then types an email and a document, picks the
 * first document type, and confirms. Every wait pumps the main looper until a view or fragment
 * appears or disappears, because the screens load from BackendStandIn and post their work.
 */
package app.passenger2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkin.MyFlightBottomSheet
import app.checkin.MyFlightsFragment
import app.flight5.NavigationController
import com.app.mobile.customviews.InputTextView
import com.app.mobile.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.booking.BookingActivity
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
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

// B13: the passengers of a booking in My Flights are opened from its options sheet and one is changed.
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class ExchangePassengersTest {

    /**
     * backend.url is set before HomeActivity is built, so every screen's request goes to
     * BackendStandIn.
     */
    private val standIn = BackendStandIn().start().also { System.setProperty("backend.url", it.url) }

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Always idles at least once, advancing the main looper clock by 100 ms per round so delayed
     * posts run; with no condition it waits the full 10 seconds, and on timeout it returns without
     * failing.
     */
    private fun idle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    /** Typed text reaches a field of the form when the focus leaves it. */
    private fun type(field: EditText, text: String) {
        // Focus is taken first because clearFocus on an unfocused view raises no focus change.
        field.requestFocus()
        field.setText(text)
        field.clearFocus()
    }

    @Test
    fun aPassengerOfABookingInMyFlightsGetsNewDetails() {
        val app = RuntimeEnvironment.getApplication()
        // Loaded before HomeActivity is built, so its remote-config reads see the bundled
        // defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // The bottom navigation gets its items after start-up work, so the wait is for its first
        // child.
        idle { home.findViewById<ViewGroup>(R.id.bottomNavigation).childCount > 0 }
        home.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)))
        // Child 2 is the My Flights tab, as the cast to MyFlightsFragment below requires.
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(2).performClick()
        idle()
        val myFlights = (NavigationController.currentFragment as MyFlightsFragment).requireView()
        myFlights.findViewById<View>(R.id.toolbarAddIcon).performClick()
        // setValueAndLock fills the fields directly with the PNR and surname that BackendStandIn
        // answers.
        myFlights.findViewById<InputTextView>(R.id.myflight_search_pnr).setValueAndLock("ABC123")
        myFlights.findViewById<InputTextView>(R.id.myflight_search_lastname).setValueAndLock("ROSSI")
        myFlights.findViewById<View>(R.id.searchButton).performClick()
        val rows = myFlights.findViewById<RecyclerView>(R.id.myflight_recycler_view)
        idle { (rows.adapter?.itemCount ?: 0) > 0 }
        // A RecyclerView creates holders only on layout; measuring and laying it out at 1080x4000
        // makes the holder at position 0 exist.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.my_next_flight_option_button).performClick()
        idle()
        // The options sheet must be the only MyFlightBottomSheet among the fragments of the
        // current fragment's parent manager.
        val sheet = NavigationController.currentFragment!!.parentFragmentManager.fragments.filterIsInstance<MyFlightBottomSheet>().single()
        sheet.requireView().findViewById<View>(R.id.passengers_flight_layout).performClick()
        // The passengers entry starts BookingActivity by intent; the wait ends once Robolectric
        // has recorded it.
        idle { shadowOf(home).peekNextStartedActivity() != null }

        // The recorded intent is consumed to build the booking screen, and the controller is kept
        // so the activity can be recreated later.
        val controller = Robolectric.buildActivity(BookingActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        var booking = controller.get()
        idle()
        val cards = booking.findViewById<LinearLayout>(R.id.id_data_list)
        // The cards follow the booking's passenger order.
        assertEquals(listOf("Mario Rossi", "Anna Rossi", "Luca Rossi"), (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(R.id.id_passeggero).text.toString() })
        cards.getChildAt(0).performClick()
        idle()

        // The form view is looked up through its tag and fetched again after the recreate, since
        // the old view belongs to the destroyed activity.
        var form = booking.supportFragmentManager.findFragmentByTag(PassengerDataFragment.TAG)!!.requireView()
        form.findViewById<View>(R.id.id_bt_conferma).performClick()                 // the mandatory fields are empty
        assertEquals(app.getString(R.string.campi_obbligatori_non_valorizzati),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString())
        // The KO button dismisses the error dialog so the form can be used again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_ko_btn).performClick()
        // Fields are found by tag; DOCTYPE is a list field whose click opens
        // listaGenericaFragment.
        form.findViewWithTag<View>("DOCTYPE").performClick()
        idle { booking.supportFragmentManager.findFragmentByTag("listaGenericaFragment")?.view != null }
        // recreate builds a new activity instance on the same controller, so booking is
        // reassigned.
        booking = controller.recreate().get()                                       // a rotation closes the picker, the form stays
        idle { booking.supportFragmentManager.findFragmentByTag("listaGenericaFragment") == null }
        assertEquals(null, booking.supportFragmentManager.findFragmentByTag("listaGenericaFragment"))
        form = booking.supportFragmentManager.findFragmentByTag(PassengerDataFragment.TAG)!!.requireView()
        type(form.findViewWithTag("EMAIL"), "mario.rossi@mail.example")
        type(form.findViewWithTag("DOCUMENT"), "YA1234567")
        form.findViewWithTag<View>("DOCTYPE").performClick()                     // a list field: its item picker
        idle { booking.supportFragmentManager.findFragmentByTag("listaGenericaFragment")?.view != null }
        // The picker's list is laid out by hand, like the flight rows, so position 0 has a holder;
        // that first item is Passport.
        val items = booking.supportFragmentManager.findFragmentByTag("listaGenericaFragment")!!.requireView().findViewById<RecyclerView>(R.id.list)
        items.measure(0, 0); items.layout(0, 0, 1080, 2000)
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle { booking.supportFragmentManager.findFragmentByTag("listaGenericaFragment") == null }
        assertEquals("Passport", form.findViewWithTag<TextView>("DOCTYPE").text.toString())
        form.findViewById<View>(R.id.id_bt_conferma).performClick()
        // Confirming returns to PassengerListFragment, and the wait ends when its view exists.
        idle { booking.supportFragmentManager.findFragmentByTag(PassengerListFragment.tag)?.view != null }

        val updated = booking.findViewById<LinearLayout>(R.id.id_data_list)
        // Only the edited first passenger shows stato_aggiornato, while the second keeps
        // stato_non_aggiornato.
        assertEquals(app.getString(R.string.stato_aggiornato), updated.getChildAt(0).findViewById<TextView>(R.id.id_stato_aggiornamento).text.toString())
        assertEquals(app.getString(R.string.stato_non_aggiornato), updated.getChildAt(1).findViewById<TextView>(R.id.id_stato_aggiornamento).text.toString())
    }
}
