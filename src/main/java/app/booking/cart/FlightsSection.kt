/*
 * Fills the cart's flight list from CarrelloBooking.listaVoli, inflating one row for each flight
 * whose price string is not "0" and appending it to the id_elenco_voli layout. Each row shows the
 * departure and arrival city, a passenger summary built from the cart's four passenger counts, the
 * brand and the euro price. If no flight qualifies, the whole flight container is hidden.
 */
package app.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import airline.mobile.R

class FlightsSection {

    fun bindFlights(mView: View, layoutInflater: LayoutInflater, isRemoveVisible: Boolean = true) {
        val cartFlightsContainer = mView.findViewById<ConstraintLayout>(R.id.id_container_voli_carrello)
        val flightsList = cartFlightsContainer.findViewById<LinearLayout>(R.id.id_elenco_voli)

        // row is the 1-based position in listaVoli and is counted before the price check, so a
        // zero-price entry still advances it; flightsVisible records whether any row was added.
        var row = 0
        var flightsVisible = false

        for(i in CarrelloBooking.listaVoli) {
            row += 1
            // This is a plain string comparison, so only the exact text "0" is skipped and a value
            // such as "0.00" still produces a row.
            if (i.prezzo != "0") {
                flightsVisible = true
                val separator = layoutInflater.inflate(R.layout.fragment_carrello_booking_volo_row, null)
                // The separator line is shown for every row whose list position is above 1, so the
                // first listed flight never gets one.
                if (row > 1) {
                    val rowSeparationLine = separator.findViewById<View>(R.id.id_separatore_carrello_row)
                    rowSeparationLine.visibility = View.VISIBLE
                }
                val volumeCittaStart = separator.findViewById<TextView>(R.id.id_volo_partenza_carrello)
                val volumeCittaEnd = separator.findViewById<TextView>(R.id.id_volo_arrivo_carrello)
                val passegeersDetails = separator.findViewById<TextView>(R.id.id_riepilogo_numero_passeggeri_carrello)
                val numAdulti = CarrelloBooking.numeroAdulti
                val numGiovani = CarrelloBooking.numeroGiovani
                val numBambini = CarrelloBooking.numeroBambini
                val numNeonati = CarrelloBooking.numeroNeonati
                // For two adults, one child and no young passengers or infants this builds "2
                // <adults> +  1 <child>"; a count of exactly 1 picks the singular resource, above
                // 1 the plural, and 0 adds nothing for that group.
                var details = ""
                if (numAdulti == 1) details += CarrelloBooking.numeroAdulti.toString() + " " + mView.context.getString(airline.mobile.R.string.adult)
                else if (numAdulti > 1) details += CarrelloBooking.numeroAdulti.toString() + " " + mView.context.getString(airline.mobile.R.string.adults)
                // The " +  " joiner is added whenever this group's count is positive, whatever the
                // earlier groups held.
                if (numGiovani > 0) details += " +  "
                if (numGiovani == 1) details += CarrelloBooking.numeroGiovani.toString() + " " + mView.context.getString(airline.mobile.R.string.giovane)
                else if (numGiovani > 1) details += CarrelloBooking.numeroGiovani.toString() + " " + mView.context.getString(airline.mobile.R.string.giovani)
                if (numBambini > 0) details += " +  "
                if (numBambini == 1) details += CarrelloBooking.numeroBambini.toString() + " " + mView.context.getString(airline.mobile.R.string.child)
                else if (numBambini > 1) details += CarrelloBooking.numeroBambini.toString() + " " + mView.context.getString(airline.mobile.R.string.children)
                if (numNeonati > 0) details += " +  "
                if (numNeonati == 1) details += CarrelloBooking.numeroNeonati.toString() + " " + mView.context.getString(airline.mobile.R.string.infant)
                else if (numNeonati > 1) details += CarrelloBooking.numeroNeonati.toString() + " " + mView.context.getString(airline.mobile.R.string.infants)
                val brand = separator.findViewById<TextView>(R.id.id_brand_volo_carrello)
                val price = separator.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
                val removeItem = separator.findViewById<ImageView>(R.id.id_image_remove_item_carrello)
                if (!isRemoveVisible) removeItem.visibility = View.GONE

                removeItem.visibility = View.GONE

                // The price is shown as given with a euro prefix, so "89.99" becomes "€ 89.99".
                val priceString = "€ " + i.prezzo

                volumeCittaStart.text = i.voloCittaStart
                volumeCittaEnd.text = i.voloCittaEnd
                passegeersDetails.text = details
                brand.text = i.brand
                price.text = priceString
                flightsList.addView(separator)
            }
        }
        // The container is only ever hidden here, never shown, so otherwise it keeps the
        // visibility it already had.
        if (!flightsVisible) cartFlightsContainer.visibility = View.GONE
    }
}
