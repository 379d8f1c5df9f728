/*
 * Builds the collapsible lounge extras block of the cart from CarrelloBooking.listaLounge,
 * skipping entries flagged bDelete. rowViews holds the header at index 0 and then one view per
 * lounge entry; updateRows moves that list into the container, writes the selected count and
 * refreshes the totals. bind must run first, because it sets the lateinit views, root view and
 * inflater that the other methods use. Removing an entry flags it in the shared cart, rebuilds
 * rowViews from scratch and runs updateRows again, which hides the block once no entries are left.
 */
package app.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dynatrace.android.callback.Callback
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import airline.mobile.R

class LoungeExtrasCard {

    private lateinit var rootView: View
    private lateinit var inflater: LayoutInflater

    private lateinit var idContainerServiziExtraCarrello: ConstraintLayout
    private lateinit var idElencoServiziExtraLounge: LinearLayout
    private lateinit var idContainerExtraLounge: ConstraintLayout
    private lateinit var loungeLabel: TextView
    private lateinit var mPrezzoTotaleLounge: TextView

    /**
     * Once bindHeader has run, index 0 is the header, so the entry count is always rowViews.size -
     * 1.
     */
    private val rowViews = mutableListOf<View>()
    private var showRemove: Boolean = true

    fun bind(mView: View, layoutInflater: LayoutInflater, isRemoveVisible: Boolean = true) {
        rootView = mView
        inflater = layoutInflater
        showRemove = isRemoveVisible

        idContainerServiziExtraCarrello = mView.findViewById(R.id.id_container_servizi_extra_carrello)
        idElencoServiziExtraLounge = mView.findViewById(R.id.id_elenco_servizi_extra_lounge)
        // Clears rows left from an earlier bind, so each bind starts from an empty list.
        idElencoServiziExtraLounge.removeAllViews()

        idContainerExtraLounge = idContainerServiziExtraCarrello.getViewById(R.id.id_container_riepilogo_extra_lounge) as ConstraintLayout
        // Hidden by default and shown below only when the cart holds lounge entries.
        idContainerExtraLounge.visibility = View.GONE

        // size also counts entries flagged bDelete; if all of them are flagged, no rows are added
        // and updateRows hides the block again.
        if (CarrelloBooking.listaLounge.size > 0) {
            rowViews.clear()
            bindHeader()
            if (idContainerServiziExtraCarrello.visibility == View.GONE) {
                idContainerServiziExtraCarrello.visibility = View.VISIBLE
            }
            idContainerExtraLounge.visibility = View.VISIBLE
            idElencoServiziExtraLounge.visibility = View.VISIBLE
            // The first build starts collapsed, and the header toggle expands it.
            addLoungeRows(visible = false)
            updateRows()
        }
    }

    private fun bindHeader() {
        val headerView = inflater.inflate(R.layout.fragment_carrello_booking_bagaglio_header, null)
        val toggle = headerView.findViewById<ImageView>(R.id.id_carrello_accordion_bagaglio)
        mPrezzoTotaleLounge = headerView.findViewById(R.id.id_riga_prezzo_item_bagagli_carrello)
        loungeLabel = headerView.findViewById(R.id.id_scelta_posto_label_bagaglio)
        loungeLabel.text = rootView.context?.getString(R.string.ancillary_lounge)
        rowViews.add(headerView)
        toggle.setOnClickListener { onToggleClick(it) }
    }

    private fun toggleRows(v: View) {
        // Flips the arrow between 0 and 180 degrees; any other starting angle is reset to 0.
        v.rotation = if (v.rotation == 0f) 180f else 0f
        // Index 0 is the header; only the rows below it are expanded or collapsed.
        for ((index, row) in rowViews.withIndex()) {
            if (index > 0) {
                row.visibility = if (row.visibility == View.GONE) View.VISIBLE else View.GONE
            }
        }
    }

    private fun addLoungeRows(visible: Boolean) {
        // k is the index into the full listaLounge, flagged entries included, and it is stored as
        // the remove icon's tag so onRemoveClick flags the right entry; with entries [A flagged,
        // B], B's tag is 1.
        for ((k, i) in CarrelloBooking.listaLounge.withIndex()) {
            if (!i.bDelete) {
                val separator = inflater.inflate(R.layout.fragment_carrello_booking_bagaglio_row, null)
                val rowSeparationLine = separator.findViewById<View>(R.id.id_riga_separazione_item_carrello)
                rowSeparationLine.visibility = View.VISIBLE
                val volumeIata = separator.findViewById<TextView>(R.id.id_iata_partenza_carrello)
                val weightIata = separator.findViewById<TextView>(R.id.id_iata_arrivo_carrello)
                val passengersName = separator.findViewById<TextView>(R.id.id_nome_passeggero_carrello)
                val priceAncillary = separator.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
                val removeItem = separator.findViewById<ImageView>(R.id.id_image_remove_item_carrello)
                if (!showRemove) removeItem.visibility = View.GONE
                removeItem.tag = k
                removeItem.setOnClickListener {
                    // ENTER and EXIT bracket the handler for Dynatrace click tracing, and the
                    // finally block makes EXIT run even if the handler throws.
                    Callback.onClick_ENTER(it)
                    try {
                        onRemoveClick(it)
                    } finally {
                        Callback.onClick_EXIT()
                    }
                }

                volumeIata.text = i.iataStart
                weightIata.text = i.iataEnd

                // The parts are joined with single spaces, so an empty middle name leaves two
                // spaces between the first and last name.
                val name = i.name + " " + i.middleName + " " + i.lastName
                val price = "€ " + i.price

                passengersName.text = name
                priceAncillary.text = price

                if (visible) separator.visibility = View.VISIBLE
                else separator.visibility = View.GONE
                rowViews.add(separator)
            }
        }
    }

    private fun onToggleClick(v: View) {
        Callback.onClick_ENTER(v)
        try {
            toggleRows(v)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun onRemoveClick(v: View) {
        val position = v.tag as Int
        CarrelloBooking.listaLounge[position].bDelete = true
        // The rebuild includes a new header, so mPrezzoTotaleLounge and loungeLabel now point at
        // the new header's views, and the rows come back expanded.
        rowViews.clear()
        bindHeader()
        addLoungeRows(visible = true)
        updateRows()
    }

    private fun updateRows() {
        idElencoServiziExtraLounge.removeAllViews()
        val loungeCount = rowViews[0].findViewById<TextView>(R.id.id_numero_posti_carrello)
        var i = 0
        // Exactly one entry picks the singular string and any other count the plural; the literal
        // "%1s" is replaced by the count, so a header plus 3 rows shows "3".
        if (rowViews.size-1 == 1) {
            loungeCount.text = rootView.context?.getString(R.string.carrello_lounge_extra_selezionato)?.replace("%1s", (rowViews.size-1).toString())
        } else {
            loungeCount.text = rootView.context?.getString(R.string.carrello_lounge_extra_selezionati)?.replace("%1s", (rowViews.size-1).toString())
        }

        updateTotals()
        rowViews.forEach {
            i += 1
            idElencoServiziExtraLounge.addView(it)
        }
        // Only the header is left: hide the whole lounge section.
        if (i == 1) {
            idElencoServiziExtraLounge.visibility = View.GONE
            idContainerExtraLounge.visibility = View.GONE
            rowViews.clear()
        }
    }

    private fun updateTotals() {
        // A new CartPriceFormatter is built on each call, and both total views receive the same
        // string; the safe calls skip either view if the root layout lacks it.
        mPrezzoTotaleLounge.text = CartPriceFormatter().loungeTotal()
        val totalPrice = CartPriceFormatter().totalPrice()
        rootView.findViewById<TextView>(R.id.id_totale_bottom)?.text = totalPrice
        rootView.findViewById<TextView>(R.id.id_totale_carrello)?.text = totalPrice
    }
}
