/*
 * Shows the cart's insurance purchase and lets the user remove it. populate clears the insurance
 * list and hides its block, then finds the first insurance-type entry in
 * CarrelloBooking.listaAcquisti, shows the containers and adds one row with its price, optional
 * HTML info and a remove icon tagged with the entry's list index. Removing deletes that entry from
 * the shared list, refreshes both cart totals and calls populate again, so the display follows the
 * list.
 */
package app.booking.cart

import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking

import app.passenger.AppUtils

import midaNo.mobile.R

class InsuranceSection {

    /**
     * Both views are looked up again at the start of every populate call, so they refer to
     * whichever root view was passed last.
     */
    private lateinit var insuranceList: LinearLayout

    private lateinit var extraServicesContainer:ConstraintLayout


    /**
     * With bRemove false the remove icon is hidden and the info text is not shown; re-population
     * after a removal uses the default true.
     */
    fun populate(mView: View, inflater: LayoutInflater, bRemove: Boolean = true) {
        extraServicesContainer = mView.findViewById(R.id.id_container_servizi_extra_carrello)
        insuranceList = mView.findViewById(R.id.id_elenco_servizi_extra_assicurazione)

        val extraAssicurazione = extraServicesContainer.getViewById(R.id.id_container_assicurazione_extra) as ConstraintLayout
        insuranceList.removeAllViews()
        // Hidden first so it stays hidden when no insurance purchase remains; the outer extras
        // container is only ever made visible here, never hidden.
        extraAssicurazione.visibility = View.GONE

        // Only the first insurance purchase in the cart is shown
        for ((idx, a) in CarrelloBooking.listaAcquisti.withIndex()) {
            if (a.tipoAcquisto != CarrelloBooking.acquisto_assicurazione)
                continue
            if(extraServicesContainer.visibility == View.GONE) {
                extraServicesContainer.visibility = View.VISIBLE
            }
            extraAssicurazione.visibility = View.VISIBLE

            val rowView =
                inflater.inflate(R.layout.fragment_carrello_booking_assicurazione_row, null)

            rowView.findViewById<View>(R.id.id_riga_separazione_item_carrello).visibility =
                View.VISIBLE

            val totale = rowView.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
            val remove = rowView.findViewById<ImageView>(R.id.id_image_remove_item_carrello)
            // Position in the purchase list, read back when the row is removed
            remove.setTag(R.string.index_carrello_assicurazione, idx)
            if (!bRemove)
                remove.visibility = View.GONE
            // Info text appears only when present and the row is removable.
            if (a.info.isNotEmpty() && bRemove) {
                val assFl = rowView.findViewById<ConstraintLayout>(R.id.id_text_ass_container)
                val assinfoview = assFl.findViewById<TextView>(R.id.id_text_ass_info)
                assFl.visibility = View.VISIBLE

                assinfoview.movementMethod = ScrollingMovementMethod()
                // Only this last assignment stays in effect; LinkMovementMethod makes links in the
                // HTML text clickable.
                assinfoview.movementMethod = LinkMovementMethod.getInstance()
                assinfoview.text = AppUtils.fromHtml(a.info)
            }

            remove.setOnClickListener { view -> onRemoveInsurance(mView, inflater, view) }
            // The price is built from the purchase's euro and cents parts and shown after a euro
            // sign.
            totale.text = "€ " + CartPriceFormatter().formatPrice(a.euro, a.cents)

            insuranceList.addView(rowView)
            return
        }
    }

    private fun onRemoveInsurance(mView:View, inflater: LayoutInflater, view: View) {
        // The index was valid for the list at the last populate; since every removal rebuilds the
        // row, it matches the current list.
        val idx = view.getTag(R.string.index_carrello_assicurazione) as Int

        CarrelloBooking.listaAcquisti.removeAt(idx)
        val totale = CartPriceFormatter().totalPrice()
        val totaleBottom = mView.findViewById<TextView>(R.id.id_totale_bottom)
        totaleBottom?.text = totale
        mView.findViewById<TextView>(R.id.id_totale_carrello).text = totale

        // Rebuilds the section; if no insurance entry is left, the insurance block stays hidden.
        populate(mView, inflater)
    }
}
