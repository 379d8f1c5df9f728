package com.norbera.mobile.booking.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseFragment
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.acquista.SeatmapInfo
import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap
import airline.mobile.R

/**
 * Builds one row per cart passenger that has a seat map; row order can differ from cart order, so
 * rows carry their cart index.
 */
class NewViewPassengerComponentFragment : BaseFragment() {

    private var rootView: View? = null
    private lateinit var listaPasseggeriView: LinearLayout

    // The seat maps of every flight, as the seat map screen keeps them
    private val seatMaps get() = SeatmapInfo.seatMaps

    /**
     * Returns the first seat map for that flight number, or null when none is loaded.
     */
    private fun findSeatMapByFlight(flightNumber: String): FlightSeatMap? {
        return seatMaps.find { it.flight.flightnumber == flightNumber }
    }

    /**
     * Rebuilds all rows; passengers whose flight has no seat map get no row, so a row's position
     * may not equal its cart index.
     */
    fun populatePassengerList() {
        listaPasseggeriView.removeAllViews()
        CarrelloBooking.listaPostiPasseggeri.forEachIndexed { index, passeggero ->
            // Find the seat map for the current flight
            val seatMap = findSeatMapByFlight(passeggero.flightNumber)
            if (seatMap != null) {
                val view = layoutInflater.inflate(R.layout.new_fragment_view_passeggero_row, null)

                // Get the views from the inflated layout
                val textViewName = view.findViewById<TextView>(R.id.id_nome_cognome_label)
                val textViewSeat = view.findViewById<TextView>(R.id.id_posto)
                val textViewPassType = view.findViewById<TextView>(R.id.id_tipo_passeggero)
                val layoutPostoScelto = view.findViewById<ConstraintLayout>(R.id.id_cambio_posto)
                val layoutPassenger = view.findViewById<ConstraintLayout>(R.id.id_layout_passenger)
                val carrelloBooking = CarrelloBooking

                // Writes the seat map back into the shared cart entry so later seat selection can
                // use it.
                CarrelloBooking.listaPostiPasseggeri[index].seatMap = seatMap

                // Store tag for horizontal layout
                layoutPostoScelto.tag = index

                // Set up click listener on layoutPassenger to trigger seat selection
                layoutPassenger.setOnClickListener {
                    selectPassengerSeat(layoutPostoScelto,
                        this,
                        layoutPassenger,
                        it)
                }

                // Hide layoutPassenger unless the passenger belongs to the current flight and leg
                if (carrelloBooking.numeroVolo != passeggero.numeroVolo || (carrelloBooking.numeroVolo != passeggero.numeroVolo && carrelloBooking.numeroScalo != passeggero.numeroScalo) || (carrelloBooking.numeroVolo == passeggero.numeroVolo && carrelloBooking.numeroScalo != passeggero.numeroScalo)) {
                    // Together the three clauses hide the row whenever numeroVolo or numeroScalo
                    // differs from the cart's current values.
                    layoutPassenger.visibility = View.GONE
                }

                // Set visibility for id_cambio_posto based on seat availability
                if (passeggero.posto.isEmpty()) {
                    // An empty seat hides the seat area; otherwise it shows the seat code.
                    layoutPostoScelto.visibility = View.GONE
                } else {
                    layoutPostoScelto.visibility = View.VISIBLE
                    textViewSeat.text = passeggero.posto
                }

                // Set the passenger's name and surname
                textViewName.text = "${passeggero.nome} ${passeggero.cognome}"

                // Set the passenger's type (ADT, CHD, etc.)
                if (passeggero.tipologia == "ADT") {
                    // Types other than ADT, CHD and YTH leave the label at the layout's value.
                    textViewPassType.text = context?.getString(R.string.adult)
                } else if (passeggero.tipologia == "CHD") {
                    textViewPassType.text = context?.getString(R.string.child)
                } else if (passeggero.tipologia == "YTH") {
                    textViewPassType.text = context?.getString(R.string.giovane)
                }

                // Add the view to the passenger list
                listaPasseggeriView.addView(view)
            }
        }
    }

    /**
     * The tag must be the Int cart index set in populatePassengerList; any other tag makes the
     * cast throw.
     */
    private fun selectPassengerSeat(
        layoutPostoScelto: ConstraintLayout,
        fragment: NewViewPassengerComponentFragment,
        layoutPassenger: ConstraintLayout,
        it: View?,
    ) {
        // Retrieve the index of the clicked passenger from the tag of layoutPostoScelto
        val indexPasseggero = layoutPostoScelto.tag as Int

        // Store the selected passenger's position in the seat map info
        SeatmapInfo.posizioneNelCarrello = indexPasseggero

        // Reset all layoutPassenger borders to grigio_chiaro
        for (i in 0 until fragment.listaPasseggeriView.childCount) {
            // Every row comes from the same layout, so each has id_layout_passenger.
            val passengerLayout = fragment.listaPasseggeriView.getChildAt(i)
                .findViewById<ConstraintLayout>(R.id.id_layout_passenger)
            passengerLayout.setBackgroundResource(R.drawable.border_grigio_chiaro)
        }

        // Set blue border to the clicked layoutPassenger
        layoutPassenger.setBackgroundResource(R.drawable.border_blue)
    }

    /**
     * Selects the first visible row and stores its cart index; with no visible row, all borders
     * stay grey and posizioneNelCarrello is left unchanged.
     */
    fun highlightSelectedPassenger() {
        for (i in 0 until listaPasseggeriView.childCount) {
            val passengerRow = listaPasseggeriView.getChildAt(i)
            val layoutPassenger =
                passengerRow.findViewById<ConstraintLayout>(R.id.id_layout_passenger)
            val layoutPostoScelto =
                passengerRow.findViewById<ConstraintLayout>(R.id.id_cambio_posto)

            // Reset all borders to grigio_chiaro
            layoutPassenger.setBackgroundResource(R.drawable.border_grigio_chiaro)

            // Only apply the blue outline if layoutPassenger is visible
            if (layoutPassenger.visibility == View.VISIBLE) {
                // Set the selected layoutPassenger with blue color
                SeatmapInfo.posizioneNelCarrello = layoutPostoScelto.tag as Int
                layoutPassenger.setBackgroundResource(R.drawable.border_blue)
                break // Exit after highlighting the first visible layoutPassenger
            }
        }

    }

    // Custom LayoutManager to disable vertical scrolling
    class NoScrollLayoutManager protected constructor() : LinearLayoutManager(null) {
        /**
         * Never set to true here, so canScrollVertically always returns false.
         */
        private var scrollEnabled = false

        override fun canScrollVertically(): Boolean {
            // Disable vertical scrolling
            return scrollEnabled && super.canScrollVertically()
        }
    }

    /**
     * Rows must exist before highlightSelectedPassenger runs, since it reads their views and tags.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_view_passeggero_list, container, false)

        // Initialize the LinearLayout
        listaPasseggeriView = rootView?.findViewById<LinearLayout>(R.id.id_lista_passeggeri_linear) as LinearLayout

        // Initially populate the passenger list
        populatePassengerList()

        // Highlight the first visible passenger
        highlightSelectedPassenger()

        return rootView
    }

    companion object {
        private val TAG = NewViewPassengerComponentFragment.javaClass.name

        /**
         * Arguments bundle is empty; the rows come from CarrelloBooking, not from arguments.
         */
        fun newInstance(): NewViewPassengerComponentFragment {
            val fragment = NewViewPassengerComponentFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
