/*
 * Presents a fast-track option card. Tapping it opens a FastTrackSheet bottom sheet with the track
 * list carried in the fragment's arguments. newInstance puts the list in the bundle and onCreate
 * reads it back. onCreateView fills the labels, wires the click and hides the added marker, then
 * updateAddedState decides from the shared CarrelloBooking.listaFastTrack whether to show it. When
 * the sheet confirms, onConfirmed refreshes the marker from the same list and tells
 * personalizeListener the price changed.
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
import app.booking.dialog2.FastTrackSheet
import app.ui.actions.PersonalizeFastTrackListener
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.app.mobile.model.ita.booking.fastTrack.ExtraFastTrack
import airline.mobile.R

class FastTrackFragment : Fragment(), FastTrackSheet.FastTrackListener {
    /**
     * Null until onCreate, and it stays null when there are no arguments or no list under the key;
     * it is passed to each new sheet as is.
     */
    private var fastTracks: ArrayList<ExtraFastTrack>? = null
    private var rootView: View? = null
    private var containerLayout: ConstraintLayout? = null
    /**
     * Title and description live only in fields, not in the arguments bundle. They are read only
     * when the view is built and when the sheet opens, so the setters must run before onCreateView
     * to reach the labels.
     */
    private var title: String = ""
    private var description: String = ""

    // Constants
    companion object {
        private const val ARG_LISTA_FAST_TRACK_EXTRA = "argListaFastTrackPassenger"

        /**
         * Stores the list under the same key onCreate reads, so it comes back with the fragment's
         * arguments.
         */
        fun newInstance(
            sFastTrackPassenger: ArrayList<ExtraFastTrack>
        ): FastTrackFragment {
            val fastTrackFragment = FastTrackFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_LISTA_FAST_TRACK_EXTRA, sFastTrackPassenger)
            fastTrackFragment.arguments = args
            return fastTrackFragment
        }


    }

    // Listeners
    private var personalizeListener: PersonalizeFastTrackListener? = null

    /**
     * Builds a new sheet on every tap with this fragment as its listener, so the result comes back
     * through onConfirmed.
     */
    private fun showFastTrackSheet() {
        rootView?.findViewById<ConstraintLayout>(R.id.id_container_fast_track_data) as ConstraintLayout

        val bottomSheetFloual = FastTrackSheet(this)
        bottomSheetFloual.apply {
            setHideable(true)
            setTracks(fastTracks)
            isCancelable = true
            setTitles(title, description)
            show(
                this@FastTrackFragment.requireActivity().supportFragmentManager,
                "TAG_BOTTOM_SHEET_FAST_TRACK"
            )
        }
    }

    /**
     * Shows the added marker as soon as one entry with bDelete false is found; for a list of
     * [deleted, kept] the second entry turns it on. A null, empty or all-deleted list leaves the
     * marker invisible, as onCreateView set it.
     */
    private fun updateAddedState() {
        val fastTrackList = CarrelloBooking.listaFastTrack

        if (fastTrackList != null && fastTrackList.size > 0) {
            for (fastTrack in fastTrackList) {
                if (!fastTrack.bDelete) {
                    rootView?.findViewById<TextView>(R.id.id_fast_track_aggiunto_al_carrello)
                        ?.visibility = View.VISIBLE
                    rootView?.findViewById<ImageView>(R.id.id_img_fast_track_visto)?.visibility =
                        View.VISIBLE
                    break
                }

            }
        }
    }

    // FastTrackSheet listener
    override fun onConfirmed(value: Boolean) {
        if (!value) return

        val fastTrackList = CarrelloBooking.listaFastTrack
        // Here any entry counts, because bDelete is not checked; an empty or null list hides the
        // marker again.
        if (fastTrackList != null && fastTrackList.size > 0) {
            rootView?.findViewById<TextView>(R.id.id_fast_track_aggiunto_al_carrello)?.visibility =
                View.VISIBLE
            rootView?.findViewById<ImageView>(R.id.id_img_fast_track_visto)?.visibility =
                View.VISIBLE
        } else {
            rootView?.findViewById<TextView>(R.id.id_fast_track_aggiunto_al_carrello)?.visibility =
                View.INVISIBLE
            rootView?.findViewById<ImageView>(R.id.id_img_fast_track_visto)?.visibility =
                View.INVISIBLE
        }
        // Called on every confirmed result, whichever way the marker went; when no listener is
        // set, only the marker changes.
        personalizeListener?.onPriceChanged()
    }


    fun setPersonalizeListener(sPersonalizzaFastTrackEvent: PersonalizeFastTrackListener) {
        this.personalizeListener = sPersonalizzaFastTrackEvent
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setDescription(description: String) {
        this.description = description
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fastTracks = it.getParcelableArrayList(ARG_LISTA_FAST_TRACK_EXTRA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_fast_track_component, container, false)
        val lblTitle = rootView?.findViewById<TextView>(R.id.id_fast_track_label) as TextView
        val lblDescription = rootView?.findViewById<TextView>(R.id.id_pubblicita_label) as TextView
        lblTitle.text = title
        lblDescription.text = description
        containerLayout =
            rootView?.findViewById<ConstraintLayout>(R.id.id_container_fast_track_data) as ConstraintLayout
        containerLayout?.isEnabled = true
        containerLayout?.setOnClickListener { showFastTrackSheet() }
        // Reset to invisible first so updateAddedState only has to turn the marker on.
        rootView?.findViewById<TextView>(R.id.id_fast_track_aggiunto_al_carrello)?.visibility =
            View.INVISIBLE
        rootView?.findViewById<ImageView>(R.id.id_img_fast_track_visto)?.visibility =
            View.INVISIBLE
        updateAddedState()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
