/*
 * Summarises a booking by showing how many adult, child and infant passengers it has and the total
 * price of its flight purchases. The passenger counts come from the AncillaryBO passed to
 * setAncillaryData, so that call has to happen before onCreateView runs. The price is read from
 * the shared CarrelloBooking purchase list each time the view is built. Both are computed once in
 * onCreateView, and nothing in the fragment refreshes them afterwards.
 */
package booking.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.actions.PersonalizeInsuranceListener
import com.google.gson.Gson
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloAcquisto
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO
import com.midaNo.mobile.model.ita.booking.ancillary.Passenger
import midaNo.mobile.R

class PassengerSummaryFragment : Fragment() {

    companion object {
        private val TAG: String = this.javaClass.name

        fun newInstance(jsonPasseggeriResp: String = ""): PassengerSummaryFragment =
            PassengerSummaryFragment().apply {
                arguments = Bundle()
            }
    }

    private var rootView: View? = null
    private var listener: PersonalizeInsuranceListener? = null
    /**
     * Source of the passenger counts; while it is null, every count comes out as zero.
     */
    private var ancillaryData: AncillaryBO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView =
            inflater.inflate(R.layout.fragment_view_sample_passenger_summary, container, false)

        val gsonBuilder = Gson()

        // These casts are non-null, so a missing view id or a null rootView makes these lines
        // throw rather than skip the row.
        val adultoImage = rootView?.findViewById<View>(R.id.id_adulto_image) as ImageView
        val adultoLabel = rootView?.findViewById<View>(R.id.id_adulto_label) as TextView

        val bambinoImage = rootView?.findViewById<View>(R.id.id_bambino_image) as ImageView
        val bambinoLabel = rootView?.findViewById<View>(R.id.id_bambino_label) as TextView

        val neonatoImage = rootView?.findViewById<View>(R.id.id_neonato_image) as ImageView
        val neonatoLabel = rootView?.findViewById<View>(R.id.id_neonato_label) as TextView

        //adults
        val adults = countPassengers("ADT")
        // A row is only ever made visible here, so when a count is zero the image and label keep
        // the visibility the layout gives them. The number is joined to a singular or plural
        // string: 1 gives "1 " plus R.string.adult, and 3 gives "3 " plus R.string.adults.
        if (adults > 0) {
            adultoImage.visibility = View.VISIBLE
            adultoLabel.visibility = View.VISIBLE

            if (adults.toInt() == 1) {
                val label = adults.toString() + " " + getString(R.string.adult)
                adultoLabel.text = label
            } else {
                val label = adults.toString() + " " + getString(R.string.adults)
                adultoLabel.text = label
            }
        }

        //children
        val children = countPassengers("CHD")
        if (children > 0) {
            bambinoImage.visibility = View.VISIBLE
            bambinoLabel.visibility = View.VISIBLE

            if (children.toInt() == 1) {
                val label = children.toString() + " " + getString(R.string.child)
                bambinoLabel.text = label
            } else {
                val label = children.toString() + " " + getString(R.string.children)
                bambinoLabel.text = label
            }
        }

        //infants
        val infants = countPassengers("INF")
        if (infants > 0) {
            neonatoImage.visibility = View.VISIBLE
            neonatoLabel.visibility = View.VISIBLE

            if (infants.toInt() == 1) {
                val label = infants.toString() + " " + getString(R.string.infant)
                neonatoLabel.text = label
            } else {
                val label = infants.toString() + " " + getString(R.string.infants)
                neonatoLabel.text = label
            }
        }

        //total price
        updateTotalPrice()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setListener(personalizzaEvent: PersonalizeInsuranceListener) {
        listener = personalizzaEvent
    }

    fun setAncillaryData(ancillaryData: AncillaryBO?) {
        this.ancillaryData = ancillaryData
    }

    /**
     * Adds the euro and cent parts of every cart entry whose tipoAcquisto equals
     * CarrelloBooking.acquisto_volo, carrying cents into euros as it goes. For example, 120.70
     * plus 30.50 reaches cent 120, which carries to euro 151 and cent 20.
     */
    private fun updateTotalPrice() {
        var euro = 0
        var cent = 0

        val eur = rootView?.findViewById<View>(R.id.id_euro_riep) as TextView
        val cents = rootView?.findViewById<View>(R.id.id_cents_riep) as TextView

        val carritoAcquisti: List<CarrelloAcquisto> = CarrelloBooking.listaAcquisti
        for (acquisto in carritoAcquisti) {
            if (acquisto.tipoAcquisto == CarrelloBooking.acquisto_volo) {
                euro += acquisto.euro
                cent += acquisto.cents
                // At most one carry of 100 happens per entry, so the running cent total stays
                // below 100 only while each entry's cents are below 100.
                if (cent >= 100) {
                    euro++
                    cent -= 100
                }
            }
        }
        eur.text = euro.toString()
        // Pads single-digit cents to two characters, so a cent total of 5 is shown as "05".
        if (cent < 10) {
            cents.text = "0$cent"
        } else cents.text = cent.toString()
    }

    /**
     * Counts the passengers of the first flightseatmaps entry whose paxtype exactly equals type,
     * such as "ADT", "CHD" or "INF". A null anywhere along the chain becomes an empty list and a
     * count of 0.
     */
    private fun countPassengers(type: String): Int {
        var count = 0
        val toString: ArrayList<Passenger>? =
            ancillaryData?.root?.flightseatmaps?.get(0)?.passengers
        for (passenger in toString.orEmpty()) {
            if (passenger.paxtype == type) {
                count++
            }
        }
        return count
    }
}
