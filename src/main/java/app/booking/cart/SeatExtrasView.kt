package app.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloPostoPasseggero
import airline.mobile.R

/**
 * Renders the seat-selection section of the cart.
 *
 * The section consists of an accordion header row (showing the total seat
 * price) and one row per selected seat.  Tapping the header collapses/expands
 * the seat rows; tapping a seat's remove icon deletes that seat from
 * [CarrelloBooking] and refreshes the list.
 *
 * Usage:
 * ```kotlin
 * val seatExtrasView = SeatExtrasView()
 * seatExtrasView.bind(rootView, layoutInflater)
 * ```
 */
class SeatExtrasView
{
	private lateinit var extraServicesContainer: ConstraintLayout
	private lateinit var extraSeatsContainer: ConstraintLayout
	private lateinit var extraSeatsList: LinearLayout
	private lateinit var totalSeatsPrice: TextView
	private var rootView: View? = null
	private var layoutInflater: LayoutInflater? = null

	// List of all rows added to extra seats list -> header is at index 0
	// so to know if the list is empty and we can hide it, size have to be > 1
	// considering header is not null
	private val seatRows = ArrayList<View>()
	// Kept so that rows rebuilt after a removal keep the read-only state passed to bind.
	private var removable: Boolean = true

	/**
	 * Inflates and configures the seat-section layout within [mView].
	 *
	 * Any previously rendered content in `id_elenco_servizi_extra_posti`
	 * is cleared before re-rendering.  Each selected seat in
	 * [CarrelloBooking.listaPostiPasseggeri] gets its own row; seats marked
	 * `bDelete`, with no seat code or with a price of "0" are skipped.
	 *
	 * @param mView Root view of the cart screen.
	 * @param layoutInflater Inflater used to create seat row views.
	 * @param removable When `false` the remove icon is hidden on each row,
	 *   making the seat section read-only.  Defaults to `true`.
	 */
	fun bind(mView: View, layoutInflater: LayoutInflater, removable: Boolean = true)
	{
		this.rootView = mView
		this.layoutInflater = layoutInflater
		this.removable = removable

		extraServicesContainer = mView.findViewById(R.id.id_container_servizi_extra_carrello)
		extraSeatsList = mView.findViewById(R.id.id_elenco_servizi_extra_posti)
		extraSeatsList.removeAllViews()
		seatRows.clear()
		extraSeatsContainer = extraServicesContainer.getViewById(R.id.id_container_seats_extra) as ConstraintLayout
		extraSeatsContainer.visibility = View.GONE

		if (CarrelloBooking.listaPostiPasseggeri.size > 0)
		{
			addHeaderRow()
			// The extras container is only switched on here, never off, because the voucher
			// section shows in the same container.
			if (extraServicesContainer.visibility == View.GONE)
				extraServicesContainer.visibility = View.VISIBLE

			extraSeatsContainer.visibility = View.VISIBLE
			extraSeatsList.visibility = View.VISIBLE
			// Rows start collapsed on the first bind. After a removal they are rebuilt expanded.
			addSeatRows(false)
			refreshSeatList()
		}
	}

	/**
	 * Inflates the seat section header row and adds it to [seatRows] at index 0.
	 *
	 * The header displays the total seat price and a toggle chevron.  A click
	 * on the chevron calls [onHeaderClick] to expand/collapse the seat list.
	 */
	private fun addHeaderRow()
	{
		val seatHeader =  layoutInflater?.inflate(R.layout.fragment_carrello_booking_posto_header, null)
		val imageView = seatHeader!!.findViewById<ImageView>(R.id.id_carrello_accordion_posto)
		totalSeatsPrice = seatHeader.findViewById(R.id.id_riga_prezzo_item_bagagli_carrello) as TextView
		seatRows.add(seatHeader)

		imageView.setOnClickListener{ view -> onHeaderClick(view) }
	}

	/**
	 * Toggles the visibility of all seat rows except the header.
	 * Also rotates the chevron icon to reflect the new state.
	 */
	private fun onHeaderClick(view: View)
	{
		view.rotation = if (view.rotation == 0.0F) 180.0F else 0.0F

		// Index 0 is the header and never hides. Each row flips on its own, so the rows stay in
		// step only because addSeatRows gives them all the same visibility.
		seatRows.forEachIndexed{ index, v ->
			if (index > 0)
				v.visibility = if (v.visibility == View.GONE) View.VISIBLE else View.GONE
		}
	}

	/**
	 * Adds one row per selected seat to the seat list.
	 *
	 * Seats marked `bDelete`, with an empty seat code or with a price of "0"
	 * are skipped.  The derived [CarrelloPostoPasseggero.row] and
	 * [CarrelloPostoPasseggero.number] fields are set from the seat code
	 * (e.g. "12A" → row 12, number "A").
	 *
	 * @param setVisible When `true`, each new row is immediately visible;
	 *   otherwise it starts hidden (collapsed state).
	 */
	private fun addSeatRows(setVisible: Boolean)
	{
		// index follows the position in CarrelloBooking.listaPostiPasseggeri, not in seatRows. It
		// advances for skipped seats too, so each remove icon's tag points back at its cart entry.
		// For example, with entries [skipped, 4C], the 4C row gets tag 1.
		var index = 0

		for (seat in CarrelloBooking.listaPostiPasseggeri)
		{
			if (!seat.bDelete && seat.posto.isNotEmpty() && seat.prezzo != "0")
			{
				// get row and number, like 12B, number should be "B" and row should be 12 as int
				val tmpRow = seat.posto.substring(0, seat.posto.length-1)
				seat.row = tmpRow.toInt()
				seat.number = seat.posto.get(seat.posto.length-1).toString()

				val seatView = layoutInflater?.inflate(R.layout.fragment_carrello_booking_posto_row, null)

				val separatore: View = seatView!!.findViewById(R.id.id_riga_separazione_item_carrello)
				separatore.visibility = View.VISIBLE

				val iataPartenza = seatView.findViewById<TextView>(R.id.id_iata_partenza_carrello)
				val iataArrivo = seatView.findViewById<TextView>(R.id.id_iata_arrivo_carrello)
				val nomePasseggero = seatView.findViewById<TextView>(R.id.id_nome_passeggero_carrello)
				val prezzo = seatView.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
				val remove = seatView.findViewById<ImageView>(R.id.id_image_remove_item_carrello)
				val cellaPosto = seatView.findViewById<TextView>(R.id.id_numero_posto)
				if (!removable) {
					remove.visibility = View.GONE
				}

				// Read back in onRemoveSeatClick as the index into listaPostiPasseggeri.
				remove.tag = index
				remove.setOnClickListener{ view -> onRemoveSeatClick(view) }


				iataPartenza.text = seat.iataStart
				iataArrivo.text = seat.iataEnd
				cellaPosto.text = seat.posto
				nomePasseggero.text = seat.nome + " " + seat.cognome
				prezzo.text = "€ " +  seat.prezzo

				if (setVisible)
					seatView.visibility = View.VISIBLE
				else
					seatView.visibility = View.GONE

				seatRows.add(seatView!!)
			}

			index++
		}
	}

	/**
	 * Handles a click on a seat row's remove icon.
	 *
	 * Retrieves the seat index from the view's `tag`, marks the corresponding
	 * entry in [CarrelloBooking.listaPostiPasseggeri] as deleted, clears the
	 * seat code, then rebuilds the seat list from scratch.
	 */
	private fun onRemoveSeatClick(view: View)
	{
		val seat = view.getTag() as Integer

		// Both changes are needed. bDelete keeps the seat out of addSeatRows, and the empty posto
		// keeps it out of seatTotal and totalPrice, which filter on posto alone.
		CarrelloBooking.listaPostiPasseggeri[seat.toInt()].bDelete = true
		CarrelloBooking.listaPostiPasseggeri[seat.toInt()].posto = ""

		// The header is inflated again, and refreshSeatList then replaces every child of
		// extraSeatsList with the rebuilt rows.
		seatRows.clear()
		addHeaderRow()
		addSeatRows(true)
		refreshSeatList()
	}

	/**
	 * Rebuilds the seat list UI from the current [seatRows] collection.
	 *
	 * - Updates the seat count text in the header (singular / plural string).
	 * - Recalculates totals.
	 * - Re-adds all rows to the list view.
	 * - Hides the seat section and clears [seatRows] if only the header
	 *   remains (no active seats).
	 */
	private fun refreshSeatList()
	{
		extraSeatsList.removeAllViews()

		// Index 0 must be the header, so seatRows may not be empty when this runs.
		val quantity = seatRows.get(0).findViewById<TextView>(R.id.id_numero_posti_carrello)

		// seatRows.size - 1 is the seat count. One seat takes the singular string, and zero or
		// several take the plural. With 3 seats the size is 4 and "%1s" becomes "3".
		if (seatRows.size-1 == 1)
			quantity.text = rootView?.context?.getString(R.string.carrello_posti_selezionato)?.replace("%1s", (seatRows.size-1).toString(), false)
		else
			quantity.text = rootView?.context?.getString(R.string.carrello_posti_selezionati)?.replace("%1s", (seatRows.size-1).toString(), false)

		// Totals are read from CarrelloBooking, not from seatRows.
		updateTotals()

		var index = 0
		for(view in seatRows)
		{
			index++
			extraSeatsList.addView(view)
		}

		// Only the header was added, either because every seat was removed or because every entry
		// was skipped. The section is hidden and seatRows emptied.
		if (index == 1)
		{
			extraSeatsList.visibility = View.GONE
			extraSeatsContainer.visibility = View.GONE
			seatRows.clear()
		}
	}

	/**
	 * Recalculates and updates the total-price labels after a seat change.
	 *
	 * Updates three UI elements:
	 * - The seat-section header price ([totalSeatsPrice]).
	 * - The bottom total bar (`id_totale_bottom`).
	 * - The cart total label (`id_totale_carrello`).
	 */
	private fun updateTotals()
	{
		totalSeatsPrice.text = CartPriceFormatter().seatTotal()

		val prezzo = CartPriceFormatter().totalPrice()
		rootView?.findViewById<TextView>(R.id.id_totale_bottom)?.text = prezzo
		rootView?.findViewById<TextView>(R.id.id_totale_carrello)?.text = prezzo
	}
}
