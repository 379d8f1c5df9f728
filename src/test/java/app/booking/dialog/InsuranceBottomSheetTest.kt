/*
 * Hosts InsuranceBottomSheet in a bare AppCompatActivity and checks the seat row it shows for a
 * passenger and the SeatmapActivity intent its arrow starts. The seat data comes from the static
 * CarrelloBooking.listaPostiPasseggeri, which the first test overwrites and which stays set for
 * any later test in the same process. The second test recreates the hosting activity and checks
 * that the sheet is gone afterwards.
 */
package app.booking.dialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.mobile.model.ita.booking.datipasseggeri.Passenger
import com.dratefen.mobile.booking.fragment.SeatmapActivity
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// B9: the passengers' seats sheet lists each chosen seat and opens the seat map on that seat.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsuranceBottomSheetTest {

    /**
     * Must be public with a no-arg constructor so Robolectric can build it; it adds nothing but a
     * theme.
     */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that views inflated afterwards, including
            // the sheet's, resolve the app's theme attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun aSeatRowOpensTheSeatMapOnThatSeat() {
        // This single cart entry supplies the seat, route and cart position that the row and the
        // intent extras are checked against below.
        CarrelloBooking.listaPostiPasseggeri = arrayListOf(CarrelloPostoPasseggero(
            idPasseggero = 0, posto = "3C", idPosizioneCarrello = 2, switchPosition = 1, numeroScalo = 1,
            iataStart = "FCO", iataEnd = "MXP"))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The listener object overrides nothing, so any callback uses the interface's defaults; 0
        // is passed as the constructor's second argument.
        val sheet = InsuranceBottomSheet(object : InsuranceBottomSheet.InsuranceSheetListener {}, 0)
        sheet.setPassengers(arrayListOf(Passenger().apply { type = "adult"; name = "Anna"; lastName = "Rossi"; index = "0" }))
        sheet.show(host.supportFragmentManager, "seats")
        // show() commits its transaction asynchronously; idling the main looper runs it, so
        // requireView() has a view to return.
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertEquals("Anna Rossi", view.findViewById<TextView>(R.id.id_name_passenger).text.toString())
        // The row joins iataStart and iataEnd with a bare hyphen, whereas the tratta extra below
        // uses " - ".
        assertEquals("FCO-MXP", view.findViewById<TextView>(R.id.id_tratta).text.toString())
        assertEquals("3C", view.findViewById<TextView>(R.id.id_posto).text.toString())
        view.findViewById<android.view.View>(R.id.id_arrow_change_seat).performClick()

        val started = shadowOf(host).nextStartedActivity
        assertEquals(SeatmapActivity::class.java.name, started.component!!.className)
        // The extras carry idPosizioneCarrello and switchPosition from the cart entry, with -1 as
        // the default so a missing extra fails the assertion.
        assertEquals(2, started.getIntExtra("id_posizione_carrello", -1))
        assertEquals(1, started.getIntExtra("switch_position", -1))
        assertEquals("FCO - MXP", started.getStringExtra("tratta"))
    }

    @Test
    fun theShownSheetClosesWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        val sheet = InsuranceBottomSheet(object : InsuranceBottomSheet.InsuranceSheetListener {}, 0)
        sheet.setPassengers(arrayListOf(Passenger().apply { type = "adult"; name = "Anna"; lastName = "Rossi"; index = "0" }))
        sheet.show(controller.get().supportFragmentManager, "seats")
        shadowOf(Looper.getMainLooper()).idle()

        // recreate() destroys the activity and builds a new one; after idling, no fragment tagged
        // "seats" is found in the new activity's manager.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("seats"))
    }
}
