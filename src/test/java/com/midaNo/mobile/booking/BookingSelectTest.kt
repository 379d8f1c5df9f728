/*
 * Drives BookingActivity from a prepared search (an offer intent or a CercaVoliBI extra) through
 * the native flight list and its sorting and date ribbon. It then covers the fare detail, the
 * passenger form and its checks, the continuity recap with its e-coupon, and the offer's passenger
 * picker. Navigation goes through the BookingSteps helpers. Answers come from a BackendStandIn
 * started per test instance, whose url is set as the "backend.url" system property before each
 * test. tearDown stops it, clears the property and sets notificationsEnabled back to false,
 * because one test turns that flag on in the shared application object.
 */
package com.midaNo.mobile.booking

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.StateListDrawable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.booking.adapter.RibbonAdapter
import app.booking.summary.BrandDetailFragment
import app.booking.summary.FlightDetailFragment
import app.booking.summary.FlightListFragment
import app.booking.summary.PassengerDataFragment
import app.booking.summary.PassengerFragment
import app.booking.summary.PersonalizzaVoloFragment
import app.passenger.PreferenceStore
import com.dratefen.mobile.model.ita.specialoffers.detail.DetailBO
import com.google.gson.Gson
import com.midaNo.mobile.specialOffer.SpecialOffersActivity
import org.robolectric.Robolectric
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.ITAApplication
import com.midaNo.mobile.booking.BookingSteps.chooseFare
import com.midaNo.mobile.booking.BookingSteps.confirmAlert
import com.midaNo.mobile.booking.BookingSteps.flightCards
import com.midaNo.mobile.booking.BookingSteps.idle
import com.midaNo.mobile.booking.BookingSteps.offerIntent
import com.midaNo.mobile.booking.BookingSteps.open
import com.midaNo.mobile.booking.BookingSteps.sendPassengers
import com.midaNo.mobile.booking.BookingSteps.shown
import com.midaNo.mobile.booking.BookingSteps.tap
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.time.format.DateTimeFormatter

/** B5–B7: the native flight list of an offer's search request, the fare choice and the passenger data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BookingSelectTest {
    private val standIn = BackendStandIn().start()
    /**
     * Gives the first Tuesday at least 8 days ahead. For example, if today is a Wednesday, +8
     * reaches Thursday and nextOrSame moves five days on, to 13 days ahead.
     */
    private val day = LocalDate.now().plusDays(8).with(TemporalAdjusters.nextOrSame(DayOfWeek.TUESDAY))  // FCO-LIN: three flights

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() {
        standIn.stop(); System.clearProperty("backend.url")
        // Reset after every test, since the continuity test sets it to true.
        ITAApplication.application!!.notificationsEnabled = false
    }

    /**
     * Returns the departure times of the cards in list order, so the sort checks compare whole
     * sequences.
     */
    private fun departures(booking: BookingActivity) = booking.flightCards().map { it.findViewById<TextView>(R.id.ora_partenza).text.toString() }

    private fun ribbon(booking: BookingActivity) = booking.shown<FlightListFragment>().requireView().findViewById<RecyclerView>(R.id.id_list_ribbon)

    /** A ribbon day's price as it reads: whole part, comma, cents, currency. */
    private fun ribbonPrice(booking: BookingActivity, day: Int) = ribbon(booking).findViewHolderForAdapterPosition(day)!!.itemView.let { cell ->
        listOf(R.id.id_prezzo_euro, R.id.id_virgola, R.id.id_prezzo_centesimi, R.id.id_simbolo_valuta).joinToString("") { cell.findViewById<TextView>(it).text }
    }

    // B5
    @Test fun anOffersSearchListsTheDaysFlightsThatSortAndItsRibbonSearchesAnotherDay() {
        val booking = open(offerIntent(day))
        assertEquals(LinearLayout.VERTICAL, booking.findViewById<LinearLayout>(R.id.lista_voli).orientation)   // the cards one under the other
        booking.findViewById<View>(R.id.id_sort_orario).performClick()
        assertEquals(listOf("07:00", "10:30", "16:00"), departures(booking))
        booking.findViewById<View>(R.id.id_sort_prezzo).performClick()
        // Sorted by price, the 10:30 flight comes first and 07:00 last.
        assertEquals(listOf("10:30", "16:00", "07:00"), departures(booking))

        val price = booking.flightCards()[0].findViewById<TextView>(R.id.costo).text.toString()
        assertEquals("$price,00€", ribbonPrice(booking, 3))                   // the day shown, at its cheapest flight's price
        tap(ribbon(booking), 4)                                              // the day after
        // The new search is stored under "ricerca_volo_object", and its date is in dd-MM-yyyy.
        val search = PreferenceStore.loadObjectByKey(booking, CercaVoliBI::class.java, "ricerca_volo_object") as CercaVoliBI
        assertEquals(day.plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), search.departureDate)
        assertNotEquals(price, booking.flightCards()[0].findViewById<TextView>(R.id.costo).text.toString())
        // The adapter marks the selection with the string "true". After the search, the new day
        // sits at position 3, the slot the shown day held before.
        assertEquals("true", (ribbon(booking).adapter as RibbonAdapter).ribbonItems[3].selected)
    }

    @Test fun anotherReturnDayOnTheReturnListSearchesTheRoundTripAgain() {
        val back = day.plusDays(1)
        val roundTrip = CercaVoliBI().apply {
            origin = "FCO"; destination = "LIN"; type = "Return"
            departureDate = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")); returnDate = back.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            adultPassengerNumber = "1"; childPassengerNumber = "0"; infantPassengerNumber = "0"; youthPassengerNumber = "0"
        }
        // andataRitorno marks the search as a round trip, so the outbound fare leads to a return
        // list.
        val booking = open(Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java).putExtra("cercaVoli", roundTrip).putExtra("andataRitorno", true))
        booking.chooseFare()                                                 // the outbound fare leads to the return list
        assertEquals("LIN", booking.findViewById<TextView>(R.id.id_aeroporto_code_partenza).text.toString())
        assertEquals(listOf("08:00", "19:00"), departures(booking))

        // Ribbon position 4 is the day after the shown return day.
        tap(ribbon(booking), 4)
        // Confirming the change restarts BookingActivity with a new intent rather than refreshing
        // the list in place.
        confirmAlert()
        val restart = shadowOf(booking).nextStartedActivity
        assertTrue(restart.getBooleanExtra("andataRitorno", false))
        val again = open(restart)
        assertEquals(back.plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
            (PreferenceStore.loadObjectByKey(again, CercaVoliBI::class.java, "ricerca_volo_object") as CercaVoliBI).returnDate)
        // The restarted search shows the outbound flights again, in price order.
        assertEquals(listOf("10:30", "16:00", "07:00"), departures(again))
    }

    // B6
    @Test fun aFareOfTheChosenFlightPricesThePassengerFormAndShowsItsRules() {
        val booking = open(offerIntent(day, adults = "2"))
        booking.flightCards()[0].findViewById<View>(R.id.volo_background_layout).performClick()
        idle()
        // Takes the second entry of the economy brands of the first flight.
        val classic = booking.shown<FlightDetailFragment>().requireView().findViewById<ViewGroup>(R.id.lista_brand_economy).getChildAt(1)
        // Reads the whole-euro part between the first space and the comma, for example "€ 59,00"
        // gives 59.
        val fare = classic.findViewById<TextView>(R.id.costo).text.toString().substringAfter(" ").substringBefore(",").toInt()
        classic.performClick()
        idle()
        val form = booking.shown<PassengerFragment>().requireView()
        // The total is the fare times the two adults, for example 59 gives "€ 118,00".
        assertEquals("€ ${fare * 2},00", form.findViewById<TextView>(R.id.costo_totale).text.toString())
        assertEquals(2, form.findViewById<ViewGroup>(R.id.lista_pass).childCount)

        form.findViewById<View>(R.id.id_compbrand_container).performClick()  // the fare's rules
        idle()
        val rules = booking.shown<BrandDetailFragment>().requireView().findViewById<ListView>(R.id.id_lista_regole_tariffarie)
        assertEquals(5, rules.adapter.count)
    }

    // B7
    @Test fun passengerDataAreCheckedThenSentAndTheAncillariesOpen() {
        val booking = open(offerIntent(day, adults = "2"))
        booking.chooseFare()
        // The e-mail has no domain after the @, so the form must refuse it.
        booking.sendPassengers(listOf("Anna" to "Rossi", "Marco" to "Bianchi"), email = "anna.rossi@")
        val email = booking.shown<PassengerFragment>().requireView().findViewById<View>(R.id.inputLayoutEmail)
        assertTrue(email.drawableState.contains(R.attr.errore))             // the malformed e-mail is marked, nothing is sent
        (email.background as StateListDrawable).let { assertSame(it.getStateDrawable(0), it.current) }   // outlined in red

        val form = booking.shown<PassengerFragment>().requireView()
        // Terms are unchecked while the e-mail is valid, so only the terms check can stop the
        // form.
        form.findViewById<SwitchCompat>(R.id.term_and_cond).isChecked = false
        form.findViewById<EditText>(R.id.email).setText("anna.rossi@mail.example")
        form.findViewById<View>(R.id.btn_continua).performClick()
        idle()
        val terms = booking.shown<PassengerFragment>().requireView().findViewById<TextView>(R.id.label_cgs)   // the form stays
        assertEquals(R.drawable.edit_style_error, shadowOf(terms.background).createdFromResId)             // its text outlined in red
        // A width above zero shows the label is laid out, not only styled.
        assertTrue(terms.text.isNotEmpty() && terms.width > 0)

        // Sent again without the broken e-mail. This time the ancillaries screen follows.
        booking.sendPassengers(listOf("Anna" to "Rossi", "Marco" to "Bianchi"))
        val rows = booking.shown<PersonalizzaVoloFragment>().requireView().findViewById<ViewGroup>(R.id.id_layout_passenger_and_seats)
        // Row 1 is the second passenger, whose name is shown upper-cased.
        assertEquals("MARCO BIANCHI", rows.getChildAt(1).findViewById<TextView>(R.id.id_passenger_name).text.toString())
    }

    @Test fun aContinuityRoundTripIsCheckedAndTheSicilyRecapTakesAnECoupon() {
        ITAApplication.application!!.notificationsEnabled = true       // as the Sicily search form sets it
        val roundTrip = CercaVoliBI().apply {
            origin = "FCO"; destination = "CAG"; type = "Return"
            departureDate = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")); returnDate = day.plusDays(3).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
            adultPassengerNumber = "1"; childPassengerNumber = "0"; infantPassengerNumber = "0"; youthPassengerNumber = "0"
        }
        val booking = open(Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java).putExtra("cercaVoli", roundTrip).putExtra("andataRitorno", true))
        repeat(2) {                                                          // outbound, then return: a continuity fare
            booking.flightCards()[0].findViewById<View>(R.id.volo_background_layout).performClick()
            idle()
            // Child 0 of the continuity brands is the fare taken on each leg.
            booking.shown<FlightDetailFragment>().requireView().findViewById<ViewGroup>(R.id.lista_brand_continuita).getChildAt(0).performClick()
            idle()
        }
        val recap = booking.shown<PassengerDataFragment>().requireView()
        val labels = listOf(R.id.riep_and_volo, R.id.riep_rit_volo).map { recap.findViewById<View>(it).findViewById<TextView>(R.id.id_comp_ar_label).text.toString() }
        assertEquals(listOf(booking.getString(R.string.andata), booking.getString(R.string.ritorno)), labels)
        // This total is plain digits, so toInt needs no stripping of currency or decimals.
        val total = recap.findViewById<View>(R.id.linea_costo_totale).findViewById<TextView>(R.id.costo_totale).text.toString().toInt()

        recap.findViewById<EditText>(R.id.ecoupon).setText("SPRING10")
        recap.findViewById<View>(R.id.btn_add_coupon).performClick()
        idle()
        // The coupon lowers the total by exactly 10.
        assertEquals("${total - 10}", recap.findViewById<View>(R.id.linea_costo_totale).findViewById<TextView>(R.id.costo_totale).text.toString())
        recap.findViewById<View>(R.id.btn_continua).performClick()
        idle()
        // After the recap, the passenger form opens with the first name field already filled.
        assertEquals("MARIO", booking.shown<PassengerFragment>().requireView().findViewById<ViewGroup>(R.id.lista_pass).getChildAt(0).findViewById<TextView>(R.id.nome).text.toString())
    }

    @Test fun thePassengerPickerOfAnOfferSetsTheCountsItsBookingSearches() {
        val offers = Robolectric.buildActivity(SpecialOffersActivity::class.java).setup().get()
        val today = LocalDate.now()
        // The offer has one bestPrices entry, for today, so the price list below has a single row
        // at position 0.
        offers.openOfferDetail(Gson().fromJson("""{"offer":{"bestPrice":"59","departure":{"code":"FCO","city":"Rome"},
            "arrival":{"code":"LIN","city":"Milan"},"bestPrices":[{"date":"$today","price":"59"}]}}""", DetailBO::class.java))
        idle()
        offers.findViewById<View>(R.id.select_passengers).performClick()
        idle()
        offers.findViewById<View>(R.id.plus_adults).performClick()
        offers.findViewById<View>(R.id.id_conferma).performClick()
        idle()
        // The picker label starts with the new adult count.
        assertTrue(offers.findViewById<TextView>(R.id.select_passengers).text.startsWith("2"))
        val prices = offers.findViewById<ListView>(R.id.lv_details_list)
        prices.performItemClick(prices.adapter.getView(0, null, prices), 0, 0)
        offers.findViewById<View>(R.id.btn_continua).performClick()
        // The continue button hands the search to the next activity as a CercaVoliBI under
        // "cercaVoli"; !! fails the test if it is missing.
        val search = shadowOf(offers).nextStartedActivity.getParcelableExtra<CercaVoliBI>("cercaVoli")!!
        assertEquals("2", search.adultPassengerNumber)
    }
}
