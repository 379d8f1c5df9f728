/*
 * Presents an insurance offer card with its price and opens an InsuranceSheet when tapped.
 * Accepting in the sheet adds an insurance purchase to the shared CarrelloBooking.listaAcquisti.
 * The sheet reports through two callbacks: onInsuranceUpdated with id 2 records the acceptance
 * flag, and onInsuranceConfirmed with id 1 acts only if that flag is set, building a
 * CarrelloAcquisto from the price string. After a purchase is added, or when bindInsuranceState
 * finds one on a rebuilt view, the price views are hidden, the added marker is shown and the card
 * is disabled.
 */
package booking.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.booking.dialog2.InsuranceSheet
import app.ui.actions.PersonalizeInsuranceListener
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAcquisto
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import airline.mobile.R

class InsuranceFragment : Fragment(), InsuranceSheet.InsuranceListener {
    private var rootView: View? = null
    private var containerLayout: ConstraintLayout? = null
    private var personalizeListener: PersonalizeInsuranceListener? = null
    /**
     * Kept as the raw string from the arguments; it is shown with a comma decimal separator and
     * split into euro and cents on confirmation.
     */
    private var price: String? = null
    private var disclaimer: String? = null
    private var infoText: String? = ""
    /**
     * Set only by onInsuranceUpdated with id 2 and checked by onInsuranceConfirmed, so the sheet
     * must report acceptance before confirming.
     */
    private var accepted = false
    /**
     * Handed to the sheet each time it opens, so setMessages must run before the card is tapped to
     * take effect.
     */
    private var messages: ArrayList<String> = arrayListOf()

    fun setMessages(messages: ArrayList<String>) {
        this.messages = messages
    }

    // Constants
    companion object {
        private const val ARG_ASSICURAZIONE_PREZZO = "argAssicurazionePrezzo"
        private const val ARG_ID_ASSICURAZIONE = "argIdAssicurazione"
        private const val ARG_DISCLAIMER = "argDisclimer"
        private const val ARG_INFO_ASSICURAZIONE = "argInfoAss"

        /**
         * All four values go into the arguments bundle under the keys above and are read back in
         * onCreate.
         */
        fun newInstance(
            sPrezzo: String,
            idAssicurazione: String,
            sDisclimer: String,
            sArgInfo: String
        ): InsuranceFragment {
            val insuranceFragment = InsuranceFragment()
            val args = Bundle()
            args.putString(ARG_ASSICURAZIONE_PREZZO, sPrezzo)
            args.putString(ARG_ID_ASSICURAZIONE, idAssicurazione)
            args.putString(ARG_DISCLAIMER, sDisclimer)
            args.putString(ARG_INFO_ASSICURAZIONE, sArgInfo)
            insuranceFragment.arguments = args

            return insuranceFragment
        }


    }

    /**
     * Builds a new sheet per tap with this fragment as listener. The sheet is not cancelable, so
     * it closes through its own controls, and setPrice is skipped when price is null.
     */
    private fun onContainerClick() {
        val bottomSheetFloual = InsuranceSheet(this, 101)
        price?.let {
            bottomSheetFloual.setPrice(it)
        }
        bottomSheetFloual.apply {
            setShowHandle(false)
            isCancelable = false
            setMessages(messages)
            setInfoMessage(disclaimer)
            setButtonAndBookingId("CONFERMA", "TAG_ACCEPT")
            show(
                this@InsuranceFragment.requireActivity().supportFragmentManager,
                "TAG_BOTTOM_SHEET_INSURANCE"
            )
        }

    }

    private fun bindPriceAndClick() {
        val insurancePrezzoLabelHeader =
            rootView?.findViewById<TextView>(R.id.id_prezzo_assicurazione) as TextView
        // For example "12.50" is shown as "12,50".
        insurancePrezzoLabelHeader.text = price?.replace(".", ",")
        containerLayout =
            rootView?.findViewById<ConstraintLayout>(R.id.id_container_assicurazione_data) as ConstraintLayout
        containerLayout?.isEnabled = true
        containerLayout?.setOnClickListener { onContainerClick() }
    }

    fun setPersonalizeListener(personalizzaEvent: PersonalizeInsuranceListener) {
        this.personalizeListener = personalizzaEvent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            price = it.getString(ARG_ASSICURAZIONE_PREZZO)
            it.getString(ARG_ID_ASSICURAZIONE)
            disclaimer = it.getString(ARG_DISCLAIMER)
            infoText = it.getString(ARG_INFO_ASSICURAZIONE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_insurance_component, container, false)
        // bindPriceAndClick must run first because it assigns containerLayout, which
        // bindInsuranceState disables; in the other order the card would stay clickable on a fresh
        // view.
        bindPriceAndClick()
        bindInsuranceState()
        return rootView
    }

    // listener
    override fun onInsuranceUpdated(id_acquisto: Int, note: String, index: Int, value: Boolean) {
        // Any other id leaves the flag unchanged.
        if (id_acquisto == 2) this.accepted = value
    }

    override fun onInsuranceConfirmed(id_acquisto: Int, note: String, index: Int) {
        if (this.accepted && id_acquisto == 1) {
            val prezzoTotale = CarrelloAcquisto()
            // Picks the separator from the price string: "12.50" gives [12, 50] and "12,5" gives
            // [12, 5]. For "12", ".00" is appended to the field itself, giving [12, 00].
            val list = when {
                price?.contains(".") == true -> {
                    price?.split(".")
                }

                price?.contains(",") == true -> {
                    price?.split(",")
                }

                else -> {
                    price += ".00"
                    price?.split(".")
                }
            }
            // padEnd turns a one-digit fraction into tenths, so "12,5" becomes 12 euro and 50
            // cents.
            prezzoTotale.cents = list?.get(1)?.padEnd(2, '0')?.toInt()!!
            prezzoTotale.euro = list[0].toInt()
            // This type is what bindInsuranceState looks for when the view is rebuilt.
            prezzoTotale.tipoAcquisto = CarrelloBooking.acquisto_assicurazione
            prezzoTotale.info = infoText.toString()
            CarrelloBooking.listaAcquisti.add(prezzoTotale)

            // Same end state that bindInsuranceState sets for an insurance purchase already in the
            // list.
            rootView?.findViewById<View>(R.id.id_prezzo_assicurazione)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.id_prezzo_label)?.visibility = View.GONE
            rootView?.findViewById<View>(R.id.id_euro_logo)?.visibility = View.GONE

            rootView?.findViewById<View>(R.id.id_aggiunto_carrello_label)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.id_visto_aggiunto_carrello)?.visibility = View.VISIBLE

            // Disabling the card stops the sheet from being opened again from this view, so this
            // view adds no second insurance entry.
            containerLayout?.isEnabled = false

            // Notified only after the purchase is in the shared list.
            personalizeListener?.onEmptyCallback()
        }
    }


    /**
     * The first insurance entry in the shared list switches the card to the added state and stops
     * the scan. An empty list, or one without insurance, leaves the price shown and the card
     * enabled.
     */
    private fun bindInsuranceState() {
        val listaAcquisti = CarrelloBooking.listaAcquisti
        if (listaAcquisti.size > 0) {
            for (acquisto in listaAcquisti) {
                if (acquisto.tipoAcquisto == CarrelloBooking.acquisto_assicurazione) {
                    val lblAggiimgi = rootView?.findViewById<TextView>(
                        R.id.id_aggiunto_carrello_label
                    ) as TextView
                    val visto = rootView?.findViewById<ImageView>(
                        R.id.id_visto_aggiunto_carrello
                    ) as ImageView
                    val prezzo = rootView?.findViewById<TextView>(
                        R.id.id_prezzo_assicurazione
                    ) as TextView
                    val euro = rootView?.findViewById<TextView>(
                        R.id.id_prezzo_label
                    ) as TextView
                    val free = rootView?.findViewById<TextView>(
                        R.id.id_euro_logo
                    ) as TextView

                    prezzo.visibility = View.GONE
                    euro.visibility = View.GONE
                    free.visibility = View.GONE
                    lblAggiimgi.visibility = View.VISIBLE
                    visto.visibility = View.VISIBLE
                    containerLayout?.isEnabled = false

                    break
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
