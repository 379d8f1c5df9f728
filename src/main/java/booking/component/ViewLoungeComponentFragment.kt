/*
 * Shows a lounge offer card and opens a LoungeSelectionSheet when the card is tapped. The
 * ExtraLounge options travel through the fragment arguments: newInstance stores them and onCreate
 * reads them back under the same key. The fragment is the sheet's SelectionListener, so after a
 * confirmed choice it rechecks the shared CarrelloBooking lounge list, toggles the added-to-cart
 * badge and notifies the AncillaryListener. The badge follows CarrelloBooking.listaLounge, not the
 * fragment's own lounges field.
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
import app.booking.dialog2.LoungeSelectionSheet
import app.ui.actions.AncillaryListener
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.dratefen.mobile.model.ita.booking.extraLounge.ExtraLounge
import midaNo.mobile.R

class ViewLoungeComponentFragment : Fragment(), LoungeSelectionSheet.SelectionListener {

    companion object {
        private val TAG: String = this.javaClass.name

        fun newInstance(sLoungePassenger: ArrayList<ExtraLounge>): ViewLoungeComponentFragment {
            val fragment = ViewLoungeComponentFragment()
            val args = Bundle()
            // This key must match the one read back in onCreate.
            args.putParcelableArrayList("argListaLoungePassenger", sLoungePassenger)
            fragment.arguments = args
            return fragment
        }
    }

    private var rootView: View? = null

    /**
     * Copied into the labels only in onCreateView, so setTitle and setDescription must be called
     * before the view is created for the text to appear there; a later call only reaches the
     * bottom sheet.
     */
    private var title: String = ""
    private var description: String = ""

    private var dataLayout: ConstraintLayout? = null
    private var listener: AncillaryListener? = null

    /**
     * The options handed to the selection sheet; this stays null when the fragment has no
     * arguments.
     */
    private var lounges: ArrayList<ExtraLounge>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = this.arguments
        if (bundle != null) {
            lounges = bundle.getParcelableArrayList("argListaLoungePassenger")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_lounge_component, container, false)
        val titleLabel = rootView?.findViewById<View>(R.id.id_lounge_label) as TextView
        val descriptionLabel = rootView?.findViewById<View>(R.id.id_pubblicita_label) as TextView
        titleLabel.text = title
        descriptionLabel.text = description

        dataLayout = rootView?.findViewById<View>(R.id.id_container_lounge_data) as ConstraintLayout
        dataLayout?.isEnabled = true
        dataLayout?.setOnClickListener {
            showBottomSheet()
        }

        // Both badge views start hidden, and showLoungeAddedToCart then reveals them if the cart
        // already holds a lounge, so reopening the screen shows earlier selections.
        rootView?.findViewById<TextView>(R.id.id_lounge_aggiunto_al_carrello)?.visibility =
            View.INVISIBLE
        rootView?.findViewById<ImageView>(R.id.id_img_lounge_visto)?.visibility =
            View.INVISIBLE

        showLoungeAddedToCart()
        return rootView
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun setListener(sPersonalizzaLoungeEvent: AncillaryListener) {
        listener = sPersonalizzaLoungeEvent
    }

    private fun showBottomSheet() {
        // fails when the lounge container is missing from the layout
        rootView?.findViewById<View>(R.id.id_container_lounge_data) as ConstraintLayout
        // The sheet gets this fragment as its listener, which is how onConfirm is later reached.
        val ancillarySelectionBottomSheet = LoungeSelectionSheet(this)
        ancillarySelectionBottomSheet.let {
            it.setHideable(true)
            it.setLounges(lounges)
            it.setCancelable(true)
            it.setTitles(title, description)
        }
        // requireActivity throws if the fragment is not attached when the card is tapped.
        ancillarySelectionBottomSheet.show(
            requireActivity().supportFragmentManager,
            "TAG_BOTTOM_SHEET_LOUNGE"
        )
    }

    /**
     * Reveals the badge at the first entry without bDelete and stops there. Entries flagged
     * bDelete are skipped, and an empty list leaves the badge hidden. For example, flags [true,
     * false] skip the first entry and show the badge at the second.
     */
    private fun showLoungeAddedToCart() {
        val lounges = CarrelloBooking.listaLounge
        if (lounges != null && lounges.size > 0) {
            for (lounge in lounges) {
                if (lounge.bDelete) {
                    continue
                } else {
                    rootView?.findViewById<TextView>(R.id.id_lounge_aggiunto_al_carrello)?.visibility =
                        View.VISIBLE
                    rootView?.findViewById<ImageView>(R.id.id_img_lounge_visto)?.visibility =
                        View.VISIBLE
                    break
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A false confirmation leaves the badge as it is and does not notify the listener.
     */
    override fun onConfirm(bConfirm: Boolean) {
        if (bConfirm) {
            // Only entries not flagged bDelete count here.
            val sizeOfLounges = CarrelloBooking.listaLounge.count { !it.bDelete }
            if (sizeOfLounges > 0) {
                rootView?.findViewById<TextView>(R.id.id_lounge_aggiunto_al_carrello)?.visibility =
                    View.VISIBLE
                rootView?.findViewById<ImageView>(R.id.id_img_lounge_visto)?.visibility =
                    View.VISIBLE
            } else {
                rootView?.findViewById<TextView>(R.id.id_lounge_aggiunto_al_carrello)?.visibility =
                    View.INVISIBLE
                rootView?.findViewById<ImageView>(R.id.id_img_lounge_visto)?.visibility =
                    View.INVISIBLE
            }
            // Called after the badge update on every confirmed choice, whether or not a lounge
            // remains in the cart.
            listener?.onSelectionChanged()
        }
    }
}
