/*
 * Builds one seat map from JSON with Gson, puts it in the static SeatmapInfo and CarrelloBooking
 * lists that SeatmapActivity reads, and taps grid cells by adapter position. The tests then read
 * the cart entry to check the seat and price written, the seat and legend sheets, the exit-row
 * alert and the restore on leaving. Because that state is static, open() overwrites it before each
 * activity and reset() clears trattaSwitch before each test.
 */
package com.dratefen.mobile.booking.fragment

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.dialog.ConfirmBottomSheet
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero
import com.midaNo.mobile.model.ita.booking.acquista.SeatmapInfo
import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap
import com.google.gson.Gson
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

// B9: the seat map writes the chosen seat, its price and the total into the cart.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SeatmapActivityTest {

    // One flight with row 1 (seats A, B) and row 2 (an exit row, A, B), as the ancillary reply
    // gives it: grid of 4 columns, header 0..3, row 1 at 4..7 (1A = 5), row 2 at 8..11 (2A = 9).
    private fun map(paxType: String): FlightSeatMap = Gson().fromJson("""{
        "flight": {"cabin": "Economy", "flightnumber": "101"},
        "seatmap": {"seatmapsectors": [{"seatmaprows": [
            {"rownumber": "1", "seats": [{"number": "A", "type": "Window", "superType": "S", "availability": "free"},
                                         {"number": "B", "type": "Aisle", "superType": "S", "availability": "free"}]},
            {"rownumber": "2", "seats": [{"number": "A", "type": "WindowExitSeat", "superType": "S", "availability": "free"},
                                         {"number": "B", "type": "Aisle", "superType": "S", "availability": "free"}]}]}]},
        "passengers": [{"name": "Anna", "lastname": "Rossi", "paxtype": "$paxType", "priceseat": "0",
            "typeSeats": [{"type": "Window", "featureSeats": [{"superType": "S", "priceSeat": "12,50"}]}]}],
        "infoSeat": {"features": [{"superType": "S", "description": "Standard", "visibleInLegend": "true", "messages": ["Window seat"]}]}
    }""", FlightSeatMap::class.java)

    /**
     * The default builds a new controller; a test passes its own when it needs the same controller
     * for recreate().
     */
    private fun open(paxType: String, controller: ActivityController<SeatmapActivity> = Robolectric.buildActivity(SeatmapActivity::class.java)): SeatmapActivity {
        val map = map(paxType)
        SeatmapInfo.seatMaps = arrayListOf(map)
        SeatmapInfo.infoVoli = arrayListOf("")
        // The tests treat an empty posto on this entry as no seat chosen.
        CarrelloBooking.listaPostiPasseggeri = arrayListOf(CarrelloPostoPasseggero(
            seatMap = map, nome = "Anna", cognome = "Rossi", tipologia = paxType, passengerType = paxType,
            flightNumber = "101", iataStart = "FCO", iataEnd = "MXP", prezzo = "0"))
        val activity = controller.setup().get()
        // Runs posted work so the grid has bound its cells before the first tap.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tap(activity: SeatmapActivity, position: Int) {
        val grid = activity.findViewById<RecyclerView>(R.id.id_seatmap)
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, and the
        // !! then fails the test.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun reset() {
        SeatmapInfo.trattaSwitch = ""
    }

    @Test
    fun tappingASeatPutsItAndItsPriceInTheCartAndCancelUndoesIt() {
        val activity = open("ADT")
        // Position 5 is seat 1A, a Window seat of superType S, and the passenger's Window feature
        // for S costs 12,50, the price checked below.
        tap(activity, 5)

        val entry = CarrelloBooking.listaPostiPasseggeri[0]
        assertEquals("1A", entry.posto)
        assertEquals("12,50", entry.prezzo)
        // The total label puts the euro sign and a space before the seat price.
        assertEquals("€ 12,50", activity.findViewById<TextView>(R.id.id_label_totale_posti_prezzo).text.toString())

        val sheet = activity.supportFragmentManager.findFragmentByTag("TAG_BOTTOM_SHEET_SEAT") as ConfirmBottomSheet
        assertEquals("1A", sheet.requireView().findViewById<TextView>(R.id.id_seat_number).text.toString())
        sheet.requireView().findViewById<TextView>(R.id.id_bt_annulla).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", CarrelloBooking.listaPostiPasseggeri[0].posto)
    }

    @Test
    fun theShownSeatAndLegendSheetsCloseWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(SeatmapActivity::class.java)
        val activity = open("ADT", controller)
        tap(activity, 5)
        // The right bar button opens the legend sheet, tagged TAG_BOTTOM_SHEET.
        activity.toolbar!!.findViewById<android.view.View>(R.id.right_actionbar_button_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tags = listOf("TAG_BOTTOM_SHEET_SEAT", "TAG_BOTTOM_SHEET")
        tags.forEach { assertNotNull(it, activity.supportFragmentManager.findFragmentByTag(it)) }

        // recreate() swaps in a new activity, read through controller.get(), whose fragment
        // manager must then hold neither sheet.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        tags.forEach { assertNull(it, controller.get().supportFragmentManager.findFragmentByTag(it)) }
    }

    @Test
    fun exitRowRefusesAChildAndTakesAnAdultOnlyAfterTheAlert() {
        val child = open("CHD")
        // Position 9 is 2A, a WindowExitSeat. For a CHD passenger a dialog shows, and its OK
        // leaves the seat empty.
        tap(child, 9)
        val refusal = ShadowDialog.getLatestDialog()
        assertNotNull(refusal)
        refusal.findViewById<TextView>(R.id.dialog_single_ok).performClick()
        assertEquals("", CarrelloBooking.listaPostiPasseggeri[0].posto)

        // open() replaces the cart entry with an adult's, so the same tap now shows an alert first
        // and takes 2A only after its OK.
        val adult = open("ADT")
        tap(adult, 9)
        assertEquals("", CarrelloBooking.listaPostiPasseggeri[0].posto)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_single_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2A", CarrelloBooking.listaPostiPasseggeri[0].posto)
    }

    @Test
    fun leavingWithTheBarsCancelButtonRestoresTheCart() {
        val activity = open("ADT")
        tap(activity, 5)
        // The left bar button finishes the screen, and the seat chosen before is cleared from the
        // cart.
        activity.toolbar!!.findViewById<android.view.View>(R.id.left_actionbar_button_container).performClick()
        assertTrue(activity.isFinishing)
        assertEquals("", CarrelloBooking.listaPostiPasseggeri[0].posto)
    }
}
