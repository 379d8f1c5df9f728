/*
 * Walks a booking for an adult and a child from the ancillaries step through cart and payment to
 * the summary page, with BookingActivity running against the local backend. setUp opens an offer
 * ten days ahead, picks a fare and submits both passengers, so every test starts past the
 * passenger form. The helpers then act as a user would: toPayment moves from the cart to payment,
 * fillCard completes the card form including two pickers and a country chosen in a separate
 * activity, and payNow submits. Screens the booking starts for a result are built separately by
 * the test, and their result is handed back through receiveResult.
 */
package app.booking.summary

import android.app.AlarmManager
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.checkin.MyFlightsFragment
import app.flight5.NavigationController
import com.alritor.genericlistfragment.searchactivity.KeyValueGenericSearchActivity
import com.app.mobile.home.HomeActivity
import com.dratefen.mobile.booking.activity.Payment3DSBookingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.booking.BookingSteps.chooseFare
import com.midaNo.mobile.booking.BookingSteps.idle
import com.midaNo.mobile.booking.BookingSteps.offerIntent
import com.midaNo.mobile.booking.BookingSteps.open
import com.midaNo.mobile.booking.BookingSteps.sendPassengers
import com.midaNo.mobile.booking.BookingSteps.shown
import midaNo.mobile.R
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
import ui.search.SearchItem
import java.time.LocalDate

/** B11–B12: the payment of a booking's cart (an adult and a child; card, 3-D Secure, e-coupon) and its thank-you page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BookingPaymentTest {
    /**
     * A new server per test instance; setUp points backend.url at it and tearDown stops it.
     */
    private val standIn = BackendStandIn().start()
    private lateinit var booking: BookingActivity
    /**
     * A getter, so each use looks up the payment fragment that is showing at that moment rather
     * than keeping a stale view.
     */
    private val pay get() = booking.shown<BookingPaymentFragment>().requireView()

    @Before fun setUp() {
        System.setProperty("backend.url", standIn.url)
        // The children = "1" argument adds the child to the adult, matching the two names sent
        // below.
        booking = open(offerIntent(LocalDate.now().plusDays(10), children = "1"))
        booking.chooseFare(flight = 0, fare = 1)
        booking.sendPassengers(listOf("Anna" to "Rossi", "Luca" to "Rossi"))
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /** From the cart (opened by the ancillaries' cart button unless [openCart] is false) on to payment; the cart's total. */
    private fun toPayment(openCart: Boolean = true): String {
        // Pass false when the passenger step has already led into the cart, as in the last test.
        if (openCart) booking.findViewById<View>(R.id.id_vai_al_carrello).performClick()
        idle()
        // The total is read while the cart is still showing, because clicking through to payment
        // replaces that view.
        val total = booking.findViewById<TextView>(R.id.id_totale_carrello).text.toString()
        booking.findViewById<View>(R.id.id_container_vai_al_pagamento).performClick()
        idle()
        return total
    }

    /**
     * Parses the shown euro amount as a whole number; any other characters in the text would make
     * toInt() throw.
     */
    private fun price() = pay.findViewById<TextView>(R.id.id_prezzo_euro).text.toString().toInt()

    /**
     * Opens a picker dialog from a field, sets the picker to value, and confirms it.
     */
    private fun pick(view: Int, picker: Int, value: Int) {
        pay.findViewById<View>(view).performClick()
        // The dialog lives in the framework fragment manager; executing pending transactions makes
        // it the latest dialog for ShadowDialog.
        booking.fragmentManager.executePendingTransactions()
        // The cast expects the framework AlertDialog, not the appcompat one the payment tests
        // check further down.
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<NumberPicker>(picker).value = value
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** The card form as a user fills it: type from the list, number, expiry, CVC, address and country from its list. */
    private fun fillCard(number: String, cvc: String) {
        pay.findViewById<View>(R.id.lin_tipo_carta).performClick()
        idle()
        booking.findViewById<ListView>(R.id.list).performItemClick(null, 0, 0)      // Visa
        idle()
        pay.findViewById<EditText>(R.id.num_carta).setText(number)
        pick(R.id.mm, R.id.picker_month, 5)
        // Two years ahead keeps the expiry in the future whatever day the test runs.
        pick(R.id.aaaa, R.id.picker_year, LocalDate.now().year + 2)
        pay.findViewById<EditText>(R.id.cvc).setText(cvc)
        listOf(R.id.ind_tito_carta to "Via Roma 1", R.id.cap_tito_carta to "00100", R.id.citta_carta to "Roma").forEach { (id, text) -> pay.findViewById<EditText>(id).setText(text) }
        pay.findViewById<View>(R.id.lin_paese).performClick()
        // The country list is a separate activity started for a result; the test builds it from
        // the same intent, taps "IT", and hands its result back to the booking.
        val request = shadowOf(booking).nextStartedActivityForResult
        val countries = Robolectric.buildActivity(KeyValueGenericSearchActivity::class.java, request.intent).setup().get()
        val list = countries.findViewById<ListView>(R.id.list)
        // first throws NoSuchElementException if no item is labelled "IT".
        val italy = (0 until list.adapter.count).first { (list.adapter.getItem(it) as SearchItem).label == "IT" }
        list.performItemClick(null, italy, italy.toLong())
        shadowOf(booking).receiveResult(request.intent, shadowOf(countries).resultCode, shadowOf(countries).resultIntent)
        idle()
    }

    private fun payNow() {
        pay.findViewById<View>(R.id.btn_continua).performClick()
        idle()
    }

    // B11
    @Test fun aCardPaysThroughTheThreeDSecurePageAfterAnEmptyFieldAndADeclinedCard() {
        toPayment()
        fillCard("4000000000000002", "")
        payNow()                                                                   // the empty CVC: marked, nothing sent
        assertTrue(pay.findViewById<View>(R.id.input_layout_cvc).drawableState.contains(R.attr.errore))
        // The safe cast yields null both when there is no dialog and when the latest one is not an
        // appcompat AlertDialog.
        assertNull(ShadowDialog.getLatestDialog() as? AlertDialog)

        pay.findViewById<EditText>(R.id.cvc).setText("123")
        payNow()
        val declined = ShadowDialog.getLatestDialog() as AlertDialog
        // The decline reason is shown in an appcompat dialog, which is dismissed so the next
        // payNow starts clean.
        assertEquals("The card was declined by the issuing bank: insufficient funds", declined.findViewById<TextView>(android.R.id.message)!!.text.toString())
        declined.dismiss()

        pay.findViewById<EditText>(R.id.num_carta).setText("4111111111111111")
        payNow()
        val threeDs = shadowOf(booking).nextStartedActivityForResult.intent
        val page = Robolectric.buildActivity(Payment3DSBookingActivity::class.java, threeDs).setup().get()
        // From the 3-D Secure HTML in the HTML3DSKey extra, the regex takes the first href
        // containing ResultCode=0 and turns &amp; back into & so it is a usable URL.
        val confirm = Regex("href=\"([^\"]*ResultCode=0[^\"]*)\"").find(threeDs.getStringExtra("HTML3DSKey")!!)!!.groupValues[1].replace("&amp;", "&")
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        shadowOf(web).webViewClient.onPageStarted(web, confirm, null)               // the bank's page returns, as its link does
        // The 3-D Secure page's result code and intent are handed back to the booking as if the
        // page had finished.
        shadowOf(booking).receiveResult(threeDs, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        idle()
        val pnr = booking.shown<BookingSummaryFragment>().requireView().findViewById<TextView>(R.id.num_pnr).text.toString()
        // The PNR is passed as the failure message, so a mismatch shows what was displayed.
        assertTrue(pnr, pnr.matches(Regex("[A-Z0-9]{6}")))
    }

    // B12
    @Test fun theThankYouPageOfAPaymentWithAnECouponShowsTheBookingAndOpensItsLinks() {
        val app = RuntimeEnvironment.getApplication()
        // Loads the remote-config defaults from the app's XML, so reads during the thank-you flow
        // see those values.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup()   // the program's home, under the booking
        toPayment()
        val total = price()
        pay.findViewById<EditText>(R.id.id_ed_insert_ecoupon).setText("WELCOME25")
        pay.findViewById<View>(R.id.id_bt_verifica_ecoupon).performClick()
        idle()
        // Verifying the WELCOME25 code lowers the whole-euro price by 25; price() is read before
        // and after.
        assertEquals(total - 25, price())
        fillCard("5555555555554444", "123")                                        // paid at once
        payNow()

        val thanks = booking.shown<BookingSummaryFragment>().requireView()
        assertTrue(thanks.findViewById<TextView>(R.id.num_pnr).text.matches(Regex("[A-Z0-9]{6}")))
        assertEquals(listOf("ANNA", "LUCA"), (0..1).map { thanks.findViewById<ViewGroup>(R.id.list_riep_pass).getChildAt(it).findViewById<TextView>(R.id.nome).text.toString() })
        // The paid amount is shown as "€ " followed by the whole total and ",00".
        assertEquals("€ ${total - 25},00", thanks.findViewById<ViewGroup>(R.id.id_container_importo).getChildAt(0).findViewById<TextView>(R.id.id_riga_prezzo_item_carrello).text.toString())
        // Exactly one alarm is scheduled once the payment succeeds.
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)   // the check-in reminder

        thanks.findViewById<View>(R.id.id_add_to_calendar).performClick()
        // The calendar intent's title joins city names and IATA codes from the booked route.
        assertEquals("Rome-Milan(FCO-LIN)", shadowOf(booking).nextStartedActivity.getStringExtra(CalendarContract.Events.TITLE))
        thanks.findViewById<View>(R.id.request).performClick()
        assertEquals("https://www.carrier.example/en_it/special-pages/invoice.html", shadowOf(booking).nextStartedActivity.dataString)
        thanks.findViewById<View>(R.id.btn_continua).performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(booking).nextStartedActivity.component!!.className)
        thanks.findViewById<View>(R.id.id_container_button_gestisci_voli_chckin).performClick()   // My Flights
        // The My Flights button finishes the booking and leaves MyFlightsFragment current in
        // NavigationController, the home built earlier in this test.
        assertTrue(booking.isFinishing)
        assertTrue(NavigationController.currentFragment is MyFlightsFragment)
    }

    // B11: an answer that offers no seat map and no insurance goes on through the cart, whose
    // Payment/CartToInit gives the payment screen its data
    @Test fun withNothingToPersonaliseThePassengerStepReachesPaymentThroughTheCart() {
        // A Gson round trip copies the ancillary offer, so the edits below do not change
        // CarrelloBooking.ancillary itself.
        val offer = Gson().fromJson(Gson().toJson(CarrelloBooking.ancillary), AncillaryBO::class.java)
        offer.root.flightseatmaps = emptyList()
        offer.root.insurance = null
        (booking.supportFragmentManager.findFragmentByTag(PassengerFragment.TAG) as PassengerFragment).onAncillarySaved(offer)
        val cart = toPayment(openCart = false)
        // The cart total read in toPayment must equal the payment price, written in the cart's "€
        // N,00" form.
        assertEquals(cart, "€ ${price()},00")
    }
}
