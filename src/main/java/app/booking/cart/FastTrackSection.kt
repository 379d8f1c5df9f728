/*
 * Renders the fast-track part of the booking cart as an accordion, reusing the baggage header and
 * row layouts with the header relabelled. bind builds a header plus one collapsed row for each
 * CarrelloBooking.listaFastTrack item not flagged bDelete. Tapping a row's remove icon flags that
 * item and rebuilds all rows expanded. The rows list keeps the header at index 0, which the toggle
 * and the item count rely on, and each rebuild refreshes the fast-track and cart totals.
 */
package app.booking.cart

import airline.mobile.R
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking

class FastTrackSection {

    private var rootView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var showRemove = true

    private lateinit var extraFastTrackList: LinearLayout
    private lateinit var extrasContainer: ConstraintLayout
    private lateinit var summaryContainer: ConstraintLayout
    private var totalPriceText: TextView? = null
    private var seatLabel: TextView? = null

    private val rows = ArrayList<View>()

    /**
     * Sets the lateinit views, so it must run before any other method. With no fast-track items
     * the summary stays hidden.
     */
    fun bind(mView: View, layoutInflater: LayoutInflater, showRemoveButtons: Boolean = true) {
        rootView = mView
        this.layoutInflater = layoutInflater
        showRemove = showRemoveButtons

        extrasContainer = mView.findViewById(R.id.id_container_servizi_extra_carrello)
        extraFastTrackList = mView.findViewById(R.id.id_elenco_servizi_extra_fast_track)
        extraFastTrackList.removeAllViews()
        rows.clear()

        summaryContainer = extrasContainer.getViewById(R.id.id_container_riepilogo_fast_track) as ConstraintLayout
        summaryContainer.visibility = View.GONE

        if (CarrelloBooking.listaFastTrack.isNotEmpty()) {
            addHeader()
            if (extrasContainer.visibility == View.GONE) extrasContainer.visibility = View.VISIBLE
            summaryContainer.visibility = View.VISIBLE
            extraFastTrackList.visibility = View.VISIBLE
            addFastTrackRows(false)
            rebuildList()
        }
    }

    private fun addHeader() {
        val headerView = layoutInflater?.inflate(R.layout.fragment_carrello_booking_bagaglio_header, null)!!
        val imageArrow = headerView.findViewById<ImageView>(R.id.id_carrello_accordion_bagaglio)
        totalPriceText = headerView.findViewById(R.id.id_riga_prezzo_item_bagagli_carrello) as TextView
        seatLabel = headerView.findViewById(R.id.id_scelta_posto_label_bagaglio) as TextView
        // The shared baggage header gets the fast-track label in place of its own.
        seatLabel?.text = rootView?.context?.getString(R.string.ancillary_fast_track)
        rows.add(headerView)
        imageArrow.setOnClickListener(::onAccordionClick)
    }

    private fun onAccordionClick(view: View) {
        view.rotation = if (view.rotation == 0f) 180f else 0f
        // Index 0 is the header, so only item rows are toggled.
        rows.forEachIndexed { index, row ->
            if (index > 0) row.visibility = if (row.visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }

    private fun addFastTrackRows(visible: Boolean) {
        CarrelloBooking.listaFastTrack.forEachIndexed { index, fastTrack ->
            if (!fastTrack.bDelete) {
                val rowView = layoutInflater?.inflate(R.layout.fragment_carrello_booking_bagaglio_row, null)!!
                rowView.findViewById<View>(R.id.id_riga_separazione_item_carrello).visibility = View.VISIBLE

                val iataStart = rowView.findViewById<TextView>(R.id.id_iata_partenza_carrello)
                val iataEnd = rowView.findViewById<TextView>(R.id.id_iata_arrivo_carrello)
                val nomePasseggero = rowView.findViewById<TextView>(R.id.id_nome_passeggero_carrello)
                val prezzo = rowView.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
                val image = rowView.findViewById<ImageView>(R.id.id_image_remove_item_carrello)

                // No per-item erasable rule applies here: the icon keeps its layout visibility on
                // every row unless removal is turned off.
                if (!showRemove) image.visibility = View.GONE

                // Index in the full list, deleted items included, so the click reaches this same
                // item.
                image.tag = index
                image.setOnClickListener(::onRemoveClick)

                iataStart.text = fastTrack.iataStart
                iataEnd.text = fastTrack.iataEnd
                val nome = "${fastTrack.name} ${fastTrack.middleName} ${fastTrack.lastName}"
                val importo = "€ ${fastTrack.price}"
                nomePasseggero.text = nome
                prezzo.text = importo

                rowView.visibility = if (visible) View.VISIBLE else View.GONE
                rows.add(rowView)
            }
        }
    }

    /**
     * The item stays in listaFastTrack flagged as deleted, so other tags still match. Rows come
     * back visible because the accordion was open.
     */
    private fun onRemoveClick(view: View) {
        val position = view.tag as Int
        CarrelloBooking.listaFastTrack[position].bDelete = true
        rows.clear()
        addHeader()
        addFastTrackRows(true)
        rebuildList()
    }

    private fun rebuildList() {
        extraFastTrackList.removeAllViews()
        // rows[0] is the header, present because addHeader always runs first. One item selects the
        // singular string and any other count the plural, with "%1s" replaced by the count.
        val textView = rows[0].findViewById<TextView>(R.id.id_numero_posti_carrello)
        if (rows.size - 1 == 1) {
            val txt = rootView?.context?.getString(R.string.carrello_fast_track_extra_selezionato)
            textView.text = txt?.replace("%1s", (rows.size - 1).toString())
        } else {
            val txt = rootView?.context?.getString(R.string.carrello_fast_track_extra_selezionati)
            textView.text = txt?.replace("%1s", (rows.size - 1).toString())
        }

        updateTotals()
        var itemCount = 0
        rows.forEach { row ->
            itemCount += 1
            extraFastTrackList.addView(row)
        }
        // Only the header is left, so every item was removed and the section and its summary are
        // hidden.
        if (itemCount == 1) {
            extraFastTrackList.visibility = View.GONE
            summaryContainer.visibility = View.GONE
            rows.clear()
        }
    }

    /**
     * The header gets the fast-track total, and both cart total views get the overall total if
     * they exist.
     */
    private fun updateTotals() {
        val fastTrackTotale = CartPriceFormatter().fastTrackTotal()
        totalPriceText?.text = fastTrackTotale
        val totale = CartPriceFormatter().totalPrice()

        rootView?.findViewById<TextView>(R.id.id_totale_bottom)?.text = totale
        rootView?.findViewById<TextView>(R.id.id_totale_carrello)?.text = totale
    }
}
