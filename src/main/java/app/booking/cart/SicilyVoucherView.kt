package app.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import airline.mobile.R

/**
 * Renders the "Sicilia Vola" e-voucher discount row inside the cart.
 *
 * When a CarrelloAcquisto with `tipoAcquisto == CarrelloBooking.sconto_voucher_sicilia_vola`
 * is found in [CarrelloBooking.listaAcquisti], a row is inflated showing the
 * discount amount as a negative value (e.g. "€ -50,00").
 *
 * At most one voucher row is added; the search breaks as soon as a matching
 * e-voucher is found.  The sub-section also remains hidden if no voucher is
 * present in the cart.
 *
 * Usage:
 * ```kotlin
 * val sicilyVoucherView = SicilyVoucherView()
 * sicilyVoucherView.bindSicilyVoucher(rootView, layoutInflater)
 * ```
 */
class SicilyVoucherView
{
	private lateinit var extraServicesContainer: ConstraintLayout
	private lateinit var sicilyExtrasList: LinearLayout

	/**
	 * Inflates and configures the Sicilia Vola voucher row within [mView].
	 *
	 * Any previously rendered voucher rows are cleared before inflating the
	 * new one.  Only the first matching e-voucher in the cart is rendered.
	 *
	 * @param mView Root view of the cart screen.
	 * @param layoutInflater Inflater used to create the voucher row view.
	 * @param removable When `false` the remove icon is hidden, making the
	 *   discount row read-only.  Defaults to `true`.
	 */
	fun bindSicilyVoucher(mView: View, layoutInflater: LayoutInflater, removable: Boolean = true)
	{
		extraServicesContainer = mView.findViewById(R.id.id_container_servizi_extra_carrello)
		sicilyExtrasList = mView.findViewById(R.id.id_elenco_servizi_extra_sicilia_vola)
		val extraSicilyContainer = extraServicesContainer.getViewById(R.id.id_container_sicilia_vola_extra) as ConstraintLayout
		// Cleared and hidden first, so binding again after the voucher is gone leaves the section
		// empty.
		sicilyExtrasList.removeAllViews()
		extraSicilyContainer.visibility = View.GONE

		// The loop stops at the first voucher purchase, so at most one row is shown even if the
		// cart holds several.
		for (row in CarrelloBooking.listaAcquisti)
		{
			if (row.tipoAcquisto == CarrelloBooking.sconto_voucher_sicilia_vola)
			{
				// The shared extras container is only switched on here, because the seat section
				// uses it too.
				if (extraServicesContainer.visibility == View.GONE)
					extraServicesContainer.visibility = View.VISIBLE

				extraSicilyContainer.visibility = View.VISIBLE

				val sicilyView = layoutInflater?.inflate(R.layout.fragment_carrello_booking_sconto_voucher_sicilia_vola_row, null)
				val prezzo = sicilyView!!.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
				val remove = sicilyView.findViewById<ImageView>(R.id.id_image_remove_item_carrello)
				if (!removable) {
					remove.visibility = View.GONE
				}

				// The amount is stored positive and shown with a leading minus: euro 50 and cents
				// 0 give "€ -50,00".
				var sPrezzo = "€ -"
				val formatter = CartPriceFormatter()
				sPrezzo += formatter.formatPrice(row.euro,row.cents)

				prezzo.text = sPrezzo

				this.sicilyExtrasList.addView(sicilyView)

				// Only the first matching voucher is shown.
				break
			}
		}
	}
}
