/*
 * Takes a two-adult booking past fare choice and passenger data in setUp, then adds extras the way
 * a user does and checks what lands in the cart. Insurance goes through a bottom sheet and the
 * terms screen's result, the bag through its own sheet, and seats through SeatmapActivity built
 * from the intent the booking starts. The tests read the choices straight off CarrelloBooking's
 * lists. They compare totals with flights, the whole-euro fare read in setUp, plus the extras'
 * prices. Most steps end in idle() so the sheets and fragments they open exist before the next
 * lookup.
 */
package com.midaNo.mobile.booking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.booking.cart.CarrelloBookingFragment
import app.booking.summary.BookingPaymentFragment
import app.booking.summary.PassengerFragment
import app.booking.summary.ProgressFragment
import app.passenger.PreferenceStore
import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBO
import com.dratefen.mobile.booking.activity.InsuranceInfoActivity
import com.dratefen.mobile.booking.fragment.SeatmapActivity
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.booking.BookingSteps.chooseFare
import com.midaNo.mobile.booking.BookingSteps.idle
import com.midaNo.mobile.booking.BookingSteps.offerIntent
import com.midaNo.mobile.booking.BookingSteps.sendPassengers
import com.midaNo.mobile.booking.BookingSteps.shown
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** B8–B10: after the passenger data of two adults, insurance, a bag and two seats, the cart and on to payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BookingExtrasTest {
    private val standIn = BackendStandIn().start()
    /**
     * Assigned in setUp; booking always returns the controller's current activity.
     */
    private lateinit var controller: ActivityController<BookingActivity>
    private val booking get() = controller.get()
    /**
     * Holds the whole euros of the passenger screen's total: "€ 189,50" is cut to "189,50", then
     * to 189, so cents are dropped.
     */
    private var flights = 0

    @Before fun setUp() {
        System.setProperty("backend.url", standIn.url)
        // Takes the date eight days ahead and moves it forward to the first Tuesday on or after
        // it, so the departure lies 8 to 14 days from today.
        val day = LocalDate.now().plusDays(8).with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY))
        controller = Robolectric.buildActivity(BookingActivity::class.java, offerIntent(day, adults = "2")).setup()
        idle()
        booking.chooseFare(flight = 0, fare = 1)                             // AZ2040, Economy Classic: one bag included
        flights = booking.shown<PassengerFragment>().requireView().findViewById<TextView>(R.id.costo_totale).text.toString()
            .substringAfter("€ ").substringBefore(",").toInt()
        // Two name pairs, one for each adult the offer intent asks for.
        booking.sendPassengers(listOf("Anna" to "Rossi", "Marco" to "Bianchi"))
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Throws if no fragment has that tag, if it is not a DialogFragment, or if its view is not
     * created yet; hence the idle before each call.
     */
    private fun sheet(tag: String) = (booking.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    private fun addInsurance() {
        booking.findViewById<View>(R.id.id_container_assicurazione_data).performClick()
        idle()
        sheet("TAG_BOTTOM_SHEET_INSURANCE").findViewById<View>(R.id.id_bt_conferma).performClick()
        val terms = shadowOf(booking).nextStartedActivityForResult.intent                // the insurance terms, accepted
        val page = Robolectric.buildActivity(InsuranceInfoActivity::class.java, terms).setup().get()
        page.findViewById<View>(R.id.id_insurance_info_accept).performClick()
        // Hands the terms screen's own result code back to the booking as the system would on
        // return, with no data intent. The booking's handling runs on the next idle.
        shadowOf(booking).receiveResult(terms, shadowOf(page).resultCode, null)
        idle()
    }

    private fun addBag() {
        booking.findViewById<View>(R.id.id_container_extra_baggage_data).performClick()
        idle()
        val bags = sheet("TAG_BOTTOM_SHEET_EXTRA_BAGGAGE")
        // The plus button of the first passenger row adds one bag for that passenger only.
        bags.findViewById<ViewGroup>(R.id.id_lista_passenger_container).getChildAt(0).findViewById<View>(R.id.id_img_piu).performClick()
        bags.findViewById<View>(R.id.id_bt_conferma).performClick()
        idle()
    }

    /** Row r, seat c (A=0 … D=3) of the seat grid: a header row, then a padding cell before each row's seats. */
    private fun seat(row: Int, col: Int) = 6 * row + 1 + col

    private fun seatMap(): SeatmapActivity {
        booking.findViewById<View>(R.id.id_choose_seats_layout).performClick()
        val map = Robolectric.buildActivity(SeatmapActivity::class.java, shadowOf(booking).nextStartedActivity).setup().get()
        idle()
        return map
    }

    private fun tap(map: SeatmapActivity, position: Int) {
        val grid = map.findViewById<RecyclerView>(R.id.id_seatmap)
        // Measuring and laying out at 1000 by 4000 px makes the grid bind its rows.
        // findViewHolderForAdapterPosition answers null for a position that is not laid out.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 4000)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun chooseSeats(): SeatmapActivity {
        val map = seatMap()
        // Positions 7 and 8 (row 1, seats A and B) go to passengers 0 and 1. The view pager page
        // selects who the tap is for, and the seat sheet's confirm keeps it.
        listOf(seat(1, 0), seat(1, 1)).forEachIndexed { passenger, position ->
            map.findViewById<ViewPager2>(R.id.id_viewpager_passengers).currentItem = passenger
            idle()
            tap(map, position)
            (map.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_SEAT") as DialogFragment).requireView().findViewById<View>(R.id.id_bt_conferma).performClick()
            idle()
        }
        return map
    }

    // B8
    @Test fun insuranceAndABagGoIntoTheCartWithTheirPrices() {
        addInsurance()
        addBag()
        assertEquals(listOf(CarrelloBooking.acquisto_assicurazione to 24), CarrelloBooking.listaAcquisti.filter { it.tipoAcquisto == CarrelloBooking.acquisto_assicurazione }.map { it.tipoAcquisto to it.euro })
        assertEquals(listOf("35,00"), CarrelloBooking.listaExtraBaggage.map { it.price })
        assertEquals(View.VISIBLE, booking.findViewById<View>(R.id.id_aggiunto_carrello_label).visibility)

        booking.findViewById<View>(R.id.imgAccordionFloatCarrello).performClick()   // the cart arrow: the cart summary, no progress
        idle()
        // With flights at 189, the text must contain 248: the fare plus 24 of insurance plus 35 of
        // bag.
        assertTrue(sheet("TAG_BOTTOM_SHEET_RIEPILOGO_CARRELLO").findViewById<TextView>(R.id.id_totale_pagamento).text.contains("${flights + 24 + 35}"))
        assertNull(booking.supportFragmentManager.findFragmentByTag(ProgressFragment.TAG))
    }

    // B9
    @Test fun eachPassengerGetsASeatATakenOneIsRefusedAndTheSeatsShowOnTheAncillaries() {
        val map = seatMap()
        tap(map, seat(1, 3))                                                     // 1D is taken on AZ2040
        // The refused tap leaves both passengers without a seat.
        assertEquals(listOf("", ""), CarrelloBooking.listaPostiPasseggeri.map { it.posto })
        tap(map, seat(3, 0))                                                     // the exit row asks first
        assertEquals(map.getString(R.string.seat_map_alert_adult_emergency_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_message).text.toString())
        // That seat map is closed; chooseSeats opens a new one from the booking.
        map.finish()

        chooseSeats().findViewById<View>(R.id.id_btn_continua).performClick()
        assertEquals(listOf("1A" to "12,00", "1B" to "9,00"), CarrelloBooking.listaPostiPasseggeri.map { it.posto to it.prezzo })
        // Pauses and resumes the booking as the system does around another screen; the seat rows
        // are read after it.
        controller.pause().resume()
        val rows = booking.findViewById<ViewGroup>(R.id.id_layout_passenger_and_seats)
        assertEquals(listOf("1A", "1B"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.id_label_primo_posto).text.toString() })
        // Measured and laid out at its own size so the labels' top and bottom hold real positions
        // instead of zero.
        val chip = rows.getChildAt(0).findViewById<ViewGroup>(R.id.id_layout_primo_posto).apply { measure(0, 0); layout(0, 0, measuredWidth, measuredHeight) }
        assertTrue(chip.findViewById<View>(R.id.id_label_primo_posto).bottom <= chip.findViewById<View>(R.id.id_label_volo_primo_posto).top)   // the seat above its route
    }

    // B10
    @Test fun theCartTotalsTheChoicesAndCartToInitLeadsToPayment() {
        addInsurance()
        addBag()
        chooseSeats().findViewById<View>(R.id.id_btn_continua).performClick()
        controller.pause().resume()
        booking.findViewById<View>(R.id.id_vai_al_carrello).performClick()
        idle()
        val cart = booking.shown<CarrelloBookingFragment>().requireView()
        // With flights at 189: 189 + 24 + 35 + 12 + 9 = 269, shown as "€ 269,00".
        assertEquals("€ ${flights + 24 + 35 + 12 + 9},00", cart.findViewById<TextView>(R.id.id_totale_carrello).text.toString())

        cart.findViewById<View>(R.id.id_container_vai_al_pagamento).performClick()
        idle()
        assertTrue(booking.supportFragmentManager.findFragmentByTag(BookingPaymentFragment.FRAGMENT_TAG)?.view != null)
        // The passenger object stored under passengerBO must carry the same total, without the
        // euro sign.
        val priced = PreferenceStore.loadObjectByKey(booking, DatiPasseggeriBO::class.java, "passengerBO") as DatiPasseggeriBO
        assertEquals("${flights + 24 + 35 + 12 + 9},00", priced.root.totPagare)
    }
}
