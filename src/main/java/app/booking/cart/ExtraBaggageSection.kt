/*
 * Renders the extra-baggage part of the booking cart as an accordion. It shows a header row and
 * then one row for each item in CarrelloBooking.listaExtraBaggage that is not flagged bDelete. The
 * rows list mirrors what is shown, with the header at index 0, and bind and every removal rebuild
 * it from scratch. A removal only sets bDelete on the shared cart item, so list positions stay
 * stable and row tags keep matching them. Section and cart totals are refreshed on every rebuild.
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

class ExtraBaggageSection {

    private var rootView: View? = null
    private var layoutInflater: LayoutInflater? = null
    private var showRemove = true

    private lateinit var extraBaggageList: LinearLayout
    private lateinit var extrasContainer: ConstraintLayout
    private lateinit var summaryContainer: ConstraintLayout
    private var totalPriceText: TextView? = null

    private val rows = ArrayList<View>()

    /**
     * Must run before anything else, since it sets the lateinit views and the inflater. The
     * section stays hidden when the cart has no baggage, and rows start collapsed so only the
     * header shows until the arrow is tapped.
     */
    fun bind(mView: View, layoutInflater: LayoutInflater, showRemoveButtons: Boolean = true) {
        rootView = mView
        this.layoutInflater = layoutInflater
        showRemove = showRemoveButtons

        extrasContainer = mView.findViewById(R.id.id_container_servizi_extra_carrello)
        extraBaggageList = mView.findViewById(R.id.id_elenco_servizi_extra_baggage)
        extraBaggageList.removeAllViews()
        rows.clear()

        summaryContainer = extrasContainer.getViewById(R.id.id_container_riepilogo_extra_baggage) as ConstraintLayout
        summaryContainer.visibility = View.GONE

        if (CarrelloBooking.listaExtraBaggage.isNotEmpty()) {
            addHeader()
            if (extrasContainer.visibility == View.GONE) extrasContainer.visibility = View.VISIBLE
            summaryContainer.visibility = View.VISIBLE
            extraBaggageList.visibility = View.VISIBLE
            addBaggageRows(false)
            rebuildList()
        }
    }

    private fun addHeader() {
        val headerView = layoutInflater?.inflate(R.layout.fragment_carrello_booking_bagaglio_header, null)!!
        val imageArrow = headerView.findViewById<ImageView>(R.id.id_carrello_accordion_bagaglio)
        totalPriceText = headerView.findViewById(R.id.id_riga_prezzo_item_bagagli_carrello) as TextView
        rows.add(headerView)
        imageArrow.setOnClickListener(::onAccordionClick)
    }

    /**
     * Flips the arrow between 0 and 180 degrees and toggles every item row, leaving the header at
     * index 0 always shown.
     */
    private fun onAccordionClick(view: View) {
        view.rotation = if (view.rotation == 0f) 180f else 0f
        rows.forEachIndexed { index, row ->
            if (index > 0) row.visibility = if (row.visibility == View.GONE) View.VISIBLE else View.GONE
        }
    }

    private fun addBaggageRows(visible: Boolean) {
        // Flags must be recomputed first, because the icon visibility below reads bErasable.
        updateErasableFlags()
        CarrelloBooking.listaExtraBaggage.forEachIndexed { index, baggage ->
            if (!baggage.bDelete) {
                val rowView = layoutInflater?.inflate(R.layout.fragment_carrello_booking_bagaglio_row, null)!!
                rowView.findViewById<View>(R.id.id_riga_separazione_item_carrello).visibility = View.VISIBLE

                val iataStart = rowView.findViewById<TextView>(R.id.id_iata_partenza_carrello)
                val iataEnd = rowView.findViewById<TextView>(R.id.id_iata_arrivo_carrello)
                val nomePasseggero = rowView.findViewById<TextView>(R.id.id_nome_passeggero_carrello)
                val prezzo = rowView.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
                val image = rowView.findViewById<ImageView>(R.id.id_image_remove_item_carrello)

                if (!showRemove) {
                    image.visibility = View.GONE
                } else {
                    // INVISIBLE rather than GONE keeps the layout space of the icon on rows that
                    // cannot be removed.
                    image.visibility = if (baggage.bErasable) View.VISIBLE else View.INVISIBLE
                }

                // The tag is the index in the full list, deleted items included, so onRemoveClick
                // reaches this same item.
                image.tag = index
                image.setOnClickListener(::onRemoveClick)

                iataStart.text = baggage.iataStart
                iataEnd.text = baggage.iataEnd
                val nome = "${baggage.name} ${baggage.middleName} ${baggage.lastName}"
                val importo = "€ ${baggage.price}"
                nomePasseggero.text = nome
                prezzo.text = importo

                rowView.visibility = if (visible) View.VISIBLE else View.GONE
                rows.add(rowView)
            }
        }
    }

    /**
     * Rows are rebuilt visible because the accordion must be open for a remove icon to be tapped.
     */
    private fun onRemoveClick(view: View) {
        val position = view.tag as Int
        CarrelloBooking.listaExtraBaggage[position].bDelete = true
        rows.clear()
        addHeader()
        addBaggageRows(true)
        rebuildList()
    }

    private fun rebuildList() {
        extraBaggageList.removeAllViews()
        // rows.size - 1 counts items without the header. Two items give rows.size 3 and the plural
        // string, with "%1s" replaced by "2". rows is never empty here because addHeader always
        // runs first.
        val textView = rows[0].findViewById<TextView>(R.id.id_numero_posti_carrello)
        if (rows.size - 1 == 1) {
            val txt = rootView?.context?.getString(R.string.carrello_bagaglio_extra_selezionato)
            textView.text = txt?.replace("%1s", (rows.size - 1).toString())
        } else {
            val txt = rootView?.context?.getString(R.string.carrello_bagaglio_extra_selezionati)
            textView.text = txt?.replace("%1s", (rows.size - 1).toString())
        }

        updateTotals()
        var itemCount = 0
        rows.forEach { row ->
            itemCount += 1
            extraBaggageList.addView(row)
        }
        // Only the header is left, meaning every item was removed, so the section is hidden and
        // rows emptied.
        if (itemCount == 1) {
            extraBaggageList.visibility = View.GONE
            summaryContainer.visibility = View.GONE
            rows.clear()
        }
    }

    /**
     * The header gets the baggage total, and the same cart total goes into both total views,
     * skipping either if it is absent.
     */
    private fun updateTotals() {
        val baggageTotale = CartPriceFormatter().baggageTotal()
        totalPriceText?.text = baggageTotale
        val totale = CartPriceFormatter().totalPrice()

        rootView?.findViewById<TextView>(R.id.id_totale_bottom)?.text = totale
        rootView?.findViewById<TextView>(R.id.id_totale_carrello)?.text = totale
    }

    // Only the last remaining item of each run of the same passenger can be removed.
    private fun updateErasableFlags() {
        // Reads index 0 directly, so the list must be non-empty; bind checks this, and removal
        // only flags items. Runs compare name and lastName only. Example with A, A, B, none
        // deleted: A at 0 and 1 are set false, B starts a new run and sets index 1 true, and the
        // final pass sets index 2, giving false, true, true.
        var name = CarrelloBooking.listaExtraBaggage[0].name
        var lastName = CarrelloBooking.listaExtraBaggage[0].lastName
        CarrelloBooking.listaExtraBaggage[0].bErasable = true
        CarrelloBooking.listaExtraBaggage.forEachIndexed { indice, baggage ->
            if (!baggage.bDelete) {
                if (name == baggage.name && lastName == baggage.lastName) {
                    baggage.bErasable = false
                } else {
                    CarrelloBooking.listaExtraBaggage[indice - 1].bErasable = true
                    name = baggage.name
                    lastName = baggage.lastName
                }
            } else if (indice > 0) {
                // A deleted item is made non-erasable and passes the flag to the item just before
                // it.
                CarrelloBooking.listaExtraBaggage[indice].bErasable = false
                CarrelloBooking.listaExtraBaggage[indice - 1].bErasable = true
            }
        }

        // Whatever the loop left, the last item that is not deleted ends up erasable.
        for (i in CarrelloBooking.listaExtraBaggage.size - 1 downTo 0) {
            if (!CarrelloBooking.listaExtraBaggage[i].bDelete) {
                CarrelloBooking.listaExtraBaggage[i].bErasable = true
                break
            }
        }
    }
}
