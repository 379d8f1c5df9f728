/*
 * Shows one card per passenger of a booking, read from a CustomizePassengersBO passed through
 * newInstance arguments. onAttach takes the host activity as a BookingView, onCreate reads the
 * object back from the arguments, and onCreateView builds a card for each passenger with name,
 * tier or type label and update status. Tapping a card hands the passenger's index and the whole
 * object to the host, and the action bar's back label finishes the host activity.
 */
package app.passenger2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.booking.summary.BaseFragment
import app.booking.view.BookingView
import com.midaNo.mobile.ITAApplication
import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO
import com.app.mobile.model.ita.booking.infopasseggeri.Passenger
import airline.mobile.R
import app.ui.ViewTinter

class PassengerListFragment : BaseFragment() {

    private var passengerBO: CustomizePassengersBO? = null
    private var bookingNav: BookingView? = null

    var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is not a BookingView the error is only logged and bookingNav stays null, so
        // card taps then do nothing.
        try {
            bookingNav = activity as BookingView
        } catch (e: ClassCastException) {
            ITAApplication.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments passengerBO stays null, and onCreateView then throws when it reads the
        // passenger list.
        if(arguments != null) {
            val argPassengerBO = arguments!!.getParcelable<CustomizePassengersBO>(ARG_PASSENGERBO)
            passengerBO = argPassengerBO
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.n_lista_passeggeri_mto, container, false)
        val contenitore = rootView?.findViewById<LinearLayout>(R.id.id_data_list)
        // Throws when the object, its root or its passenger list is null; an empty list simply
        // shows no cards.
        val passengerList : kotlin.collections.List<Passenger> = passengerBO?.root?.passengerList!!

        // Each card is inflated with no parent and added to the container at the end of its
        // iteration, so cards appear in list order.
        passengerList.forEachIndexed { pos, passenger: Passenger ->
            val view = inflater.inflate(R.layout.n_card_pax_mto, null, false)
            val passeggeroText = view?.findViewById<TextView>(R.id.id_passeggero)
            val tierText = view?.findViewById<TextView>(R.id.id_tier)
            val statoAggiornamentoText = view?.findViewById<TextView>(R.id.id_stato_aggiornamento)

            if(passeggeroText != null) {
                passeggeroText.text = "${passenger.nome} ${passenger.cognome}"
            }

            // A non-empty tier wins; otherwise the type code picks the label, so "CHD" shows the
            // child string, and an empty or unknown code hides the label.
            if(passenger.tier.isNotEmpty()){
                if(tierText != null) {
                    tierText.text = passenger.tier
                }
            }else{
                if(passenger.type.isNotEmpty()){
                    if (passenger.type == "ADT"){
                        if(tierText != null) {
                            tierText.text = getString(R.string.adult)
                        }
                    } else if (passenger.type == "CHD"){
                        if(tierText != null) {
                            tierText.text = getString(R.string.child)
                        }
                    } else if (passenger.type == "INF"){
                        if(tierText != null) {
                            tierText.text = getString(R.string.infant)
                        }
                    } else if (passenger.type == "YTH"){
                        if(tierText != null) {
                            tierText.text = getString(R.string.giovane)
                        }
                    }else{
                        if(tierText != null) {
                            tierText.visibility = View.GONE
                        }
                    }
                }else{
                    if(tierText != null) {
                        tierText.visibility = View.GONE
                    }
                }
            }

            // Comparing with true sends both false and null to the else branch, giving the
            // not-updated text and the gray tint.
            if(passenger.stato == true){
                if(statoAggiornamentoText != null) {
                    statoAggiornamentoText.text = getString(R.string.stato_aggiornato)
                }
                if(statoAggiornamentoText != null) {
                    ViewTinter.tint(statoAggiornamentoText, R.color.blu_ita)
                }

            }else{
                if(statoAggiornamentoText != null) {
                    statoAggiornamentoText.text = getString(R.string.stato_non_aggiornato)
                }
                if(statoAggiornamentoText != null) {
                    ViewTinter.tint(statoAggiornamentoText, R.color.medium_gray_personalizza)
                }
            }
            // The tag holds the list position, which onPassengerClick reads back as the passenger
            // index.
            view.setOnClickListener(this::onPassengerClick)
            view.tag = pos

            contenitore?.addView(view)

        }

        return rootView
    }

    private fun onPassengerClick(view: View) {
        val passengerIndex = view.tag as Int
        // The host gets the whole passengers object plus the index, not a single passenger; a null
        // bookingNav makes the tap do nothing.
        bookingNav?.showPassengerIndex(false, passengerBO, passengerIndex)
    }

    private fun onBackClick(view: View) {
        baseActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        // The action bar is set again on every resume, so coming back to this screen restores its
        // title and back label; the back listener finishes the whole host activity, not just this
        // fragment.
        baseActivity.showActionBarWithRightIcon(getString(R.string.passeggeri), null, getString(R.string.back_label), "", false, View.OnClickListener {
            onBackClick(it)
        }, null, 0, false)
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Drops every cached view reference; onDestroyView calls it when the view hierarchy goes away.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        @JvmField
        var tag = PassengerListFragment::class.java.name

        private const val ARG_PASSENGERBO = "argPassengerBO"

        /**
         * Puts the object in the fragment's arguments, where onCreate reads it back, also after
         * the fragment is re-created.
         */
        fun newInstance(customizePassengersBO: CustomizePassengersBO): PassengerListFragment {
            val fragment = PassengerListFragment()
            val args = Bundle()
            args.putParcelable(ARG_PASSENGERBO, customizePassengersBO)
            fragment.arguments = args
            return fragment
        }
    }
}
