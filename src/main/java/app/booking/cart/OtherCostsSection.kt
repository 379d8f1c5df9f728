/*
 * Lists CarrelloBooking.listaAltriCosti as rows in the cart's other-costs recap and refreshes the
 * cart totals. An info icon appears on each row whose info text is non-empty. Tapping it goes
 * through onInfoIconClick, which wraps the call in Dynatrace click tracing, then openInfo, then
 * showInfoSheet, which opens a bottom sheet showing that text.
 */
package app.booking.cart

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.booking.dialog2.DisclaimerSheet
import com.dynatrace.android.callback.Callback
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAltriCosti
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import airline.mobile.R

class OtherCostsSection {

    fun bindOtherCosts(
        mView: View,
        layoutInflater: LayoutInflater,
        fragmentActivity: FragmentActivity,
        isRemoveVisible: Boolean = true
    ) {
        val cartMtoContainer = mView.findViewById<ConstraintLayout>(R.id.id_container_recap_mto)
        val mtoList = cartMtoContainer.findViewById<LinearLayout>(R.id.id_elenco_altri_costi)
        // The container is shown regardless of content, so an empty list still leaves it visible.
        cartMtoContainer.visibility = View.VISIBLE

        var row = 0

        for (i in CarrelloBooking.listaAltriCosti) {
            row += 1
            val separator = layoutInflater.inflate(R.layout.fragment_carrello_booking_mto_row, null)
            // Only the first row hides its separator line.
            separator.findViewById<View>(R.id.id_riga_separazione_item_carrello).visibility =
                if (row == 1) View.GONE else View.VISIBLE
            val label = separator.findViewById<TextView>(R.id.id_assicurazione_label_carrello)
            val info = separator.findViewById<ImageView>(R.id.id_info)
            val price = separator.findViewById<TextView>(R.id.id_riga_prezzo_item_carrello)
            // The price text is used exactly as given, with no currency prefix added here.
            price.text = i.prezzo
            label.text = i.descrizione
            val infoString = i.info
            info.visibility = if (infoString.isNotEmpty()) View.VISIBLE else View.GONE
            mtoList.addView(separator)
            // The total is recomputed and written on every iteration; with an empty list, this
            // method never touches the totals.
            val totalPrice = CartPriceFormatter().totalPrice()
            if (mView.findViewById<View>(R.id.id_totale_bottom) != null) {
                mView.findViewById<TextView>(R.id.id_totale_bottom)?.text = totalPrice
            }
            if (mView.findViewById<View>(R.id.id_totale_carrello) != null) {
                mView.findViewById<TextView>(R.id.id_totale_carrello).text = totalPrice
            }
            // The lambda captures this row's entry, so each icon opens its own info text; the
            // listener is set even when the icon is GONE.
            info.setOnClickListener { onInfoIconClick(i, this, mView, fragmentActivity, it) }
        }
    }

    private fun onInfoIconClick(
        altroCosto: CarrelloAltriCosti,
        section: OtherCostsSection,
        view: View, fragmentActivity: FragmentActivity, v: View) {
        Callback.onClick_ENTER(v)
        try {
            openInfo(altroCosto, section, view, fragmentActivity, v)
        } finally {
            Callback.onClick_EXIT()
        }
    }

    private fun openInfo(
        altroCosto: CarrelloAltriCosti,
        section: OtherCostsSection,
        mView: View,
        fragmentActivity: FragmentActivity,
        v: View
    ) {
        // Runs on the section passed in, which bindOtherCosts always sets to this.
        section.showInfoSheet(mView, fragmentActivity, altroCosto.info)
    }

    private fun showInfoSheet(view: View, fragmentActivity: FragmentActivity, info: String) {
        val sheetTag = "TAG_BOTTOM_SHEET"
        val bottomSheet = DisclaimerSheet(null, 101)
        bottomSheet.setHideable(false)
        // isCancelable = false stops a back press or an outside tap from dismissing the sheet.
        bottomSheet.isCancelable = false
        val title = "Info"
        bottomSheet.setTitle(title)
        bottomSheet.setConfirm(
            view.context.getString(R.string.ok_button),
            "TAG_ACCEPT"
        )
        bottomSheet.setDisclaimer(info)
        // The sheet is shown on the activity's support fragment manager under the tag
        // TAG_BOTTOM_SHEET.
        bottomSheet.show(fragmentActivity.supportFragmentManager, sheetTag)
    }
}
