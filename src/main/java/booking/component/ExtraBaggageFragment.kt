/*
 * Shows the extra-baggage row of a booking screen and keeps its "added" marker in step with the
 * cart. newInstance packs the baggage list into the arguments, onCreate reads it back, and
 * onCreateView inflates the row, fills its label and description and wires the tap that opens the
 * sheet. The title, description and listener arrive through setters, and onCreateView reads the
 * texts once, so they must be set before the view is created; a later setTitle leaves an existing
 * view unchanged. When the sheet reports a confirmed selection, the marker is recomputed from the
 * shared CarrelloBooking list and the listener is told that the price may have changed.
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
import app.booking.dialog2.ExtraBaggageSheet
import app.ui.actions.PersonalizeFastTrackListener
import com.dratefen.mobile.model.ita.booking.extraBaggage.ExtraBaggage
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import airline.mobile.R

/**
 * Shows the extra-baggage row. Tapping it opens ExtraBaggageSheet, and the "added to cart" marker
 * reflects the cart's extra baggage.
 */
class ExtraBaggageFragment : Fragment(), ExtraBaggageSheet.BaggageListener {
    /**
     * Null until onCreate reads the arguments, and stays null for a fragment not built through
     * newInstance; it is handed to the sheet as it is.
     */
    private var extraBaggages: ArrayList<ExtraBaggage>? = null
    private var rootView: View? = null
    /**
     * Kept only in this field, not in the arguments, so a fragment recreated by the system starts
     * again with the empty string, and so does description.
     */
    private var title: String = ""
    private var description: String = ""
    /**
     * Optional: with no listener set, a confirmed selection still refreshes the marker but
     * notifies no one.
     */
    private var personalizeListener: PersonalizeFastTrackListener? = null

    companion object {
        private const val ARG_LISTA_EXTRA_BAGGAGE = "argListaExtraBaggage"

        /**
         * The list goes into the arguments Bundle so it outlives a recreation of the fragment;
         * onCreate reads it back under the same key.
         */
        fun newInstance(sExtraBaggages: ArrayList<ExtraBaggage>): ExtraBaggageFragment {
            val fragment = ExtraBaggageFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_LISTA_EXTRA_BAGGAGE, sExtraBaggages)
            fragment.arguments = args
            return fragment
        }
    }

    fun setPersonalizeListener(listener: PersonalizeFastTrackListener) {
        this.personalizeListener = listener
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDescription(description: String) {
        this.description = description
    }

    private fun showBaggageSheet() {
        val sheet = ExtraBaggageSheet(this)
        sheet.setBaggageList(extraBaggages)
        sheet.setShowHandle(true)
        sheet.setTitles(title, description)
        sheet.isCancelable = true
        sheet.show(requireActivity().supportFragmentManager, "TAG_BOTTOM_SHEET_EXTRA_BAGGAGE")
    }

    /** Shows the marker while the cart holds extra baggage not marked for deletion. */
    private fun updateAddedState() {
        // For example, an empty cart list, or two entries that both have bDelete set, gives false,
        // and both views turn INVISIBLE, so they keep their space in the layout rather than
        // collapsing as GONE would.
        val added = CarrelloBooking.listaExtraBaggage.any { !it.bDelete }
        val visibility = if (added) View.VISIBLE else View.INVISIBLE
        // Because of the ?. calls, nothing happens before onCreateView has set rootView.
        rootView?.findViewById<TextView>(R.id.id_extra_baggage_aggiunto_al_carrello)?.visibility = visibility
        rootView?.findViewById<ImageView>(R.id.id_img_extra_baggage_visto)?.visibility = visibility
    }

    override fun onSelectionConfirmed(confirmed: Boolean) {
        // A sheet closed without confirming (false) leaves both the marker and the price
        // untouched.
        if (!confirmed) return
        updateAddedState()
        personalizeListener?.onPriceChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            extraBaggages = it.getParcelableArrayList(ARG_LISTA_EXTRA_BAGGAGE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_view_extra_baggage_component, container, false)
        rootView?.findViewById<TextView>(R.id.id_extra_baggage_label)?.text = title
        rootView?.findViewById<TextView>(R.id.id_extra_baggage_description)?.text = description
        rootView?.findViewById<ConstraintLayout>(R.id.id_container_extra_baggage_data)
            ?.setOnClickListener { showBaggageSheet() }
        // Sets the marker from the cart at once, so a row that is rebuilt later shows baggage
        // already added.
        updateAddedState()
        return rootView
    }
}
