/*
 * Shows the booking cart and sends its contents off for purchase. onCreateView inflates the
 * layout, has each section helper fill its part of the view, and writes one computed total into
 * two text views. Tapping the continue container copies seats, baggage, lounge and fast-track
 * entries from the static CarrelloBooking lists into a CartToInitBI, adds the stored loyalty ids,
 * shows progress and executes CartToInitRequest with this fragment as its callback. The callback
 * methods then hide progress and either save the result and hand it to the BookingView host, or
 * show an error dialog.
 */
package app.booking.cart

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.booking.summary.BaseFragment
import app.booking.view.BookingView
import app.passenger.PreferenceStore
import app.service.callbacks.AcquistaCallback
import app.service.callbacks.PassengerDataCallback
import app.api.action.CartToInitRequest
import prefs.PreferenceStore as SettingsStore

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import com.google.gson.Gson
import com.midaNo.mobile.ITAApplication
import com.midaNo.mobile.model.ita.booking.acquista.AcquistaBO
import com.midaNo.mobile.model.ita.booking.acquista.CarrelloBooking
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO
import com.midaNo.mobile.model.ita.booking.ancillary.CartToInitBI
import com.midaNo.mobile.model.ita.booking.ancillary.ExtraBaggagePreference
import com.midaNo.mobile.model.ita.booking.ancillary.FastTrackPreference
import com.midaNo.mobile.model.ita.booking.ancillary.LoungePreference
import com.midaNo.mobile.model.ita.booking.ancillary.SeatMapPassengerPreference
import com.app.mobile.model.ita.booking.datipasseggeri.DatiPasseggeriBO
import com.dratefen.mobile.model.ita.Error

import midaNo.mobile.R

class CarrelloBookingFragment : BaseFragment(), AcquistaCallback, PassengerDataCallback {

    companion object {
        // Name of the companion object's class
        val className: String = this::class.java.name
        /**
         * Unlike className, which names the companion's class, this holds the fragment's own class
         * name.
         */
        val fragmentName: String = CarrelloBookingFragment::class.java.name

        @JvmStatic
        fun newInstance() = CarrelloBookingFragment().apply { arguments = Bundle() }
    }

    /**
     * Set in onAttach by casting the host activity; onAcquistaUpdated dereferences it with !!, so
     * the host must implement BookingView.
     */
    private var navigator: BookingView? = null
    /**
     * Written only by updateLoading and read when buttons are re-enabled in onPassengerDataSaved.
     */
    private var loading: Boolean = false
    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_carrello_booking, container, false)
        rootView = v

        // Each section is created fresh on every view creation and fills its part of the same root
        // view.
        FlightsSection().bindFlights(rootView, layoutInflater)
        SeatExtrasView().bind(rootView, layoutInflater)
        ExtraBaggageSection().bind(rootView, layoutInflater)
        LoungeExtrasCard().bind(rootView, layoutInflater)
        FastTrackSection().bind(rootView, layoutInflater)
        InsuranceSection().populate(rootView, layoutInflater)
        SicilyVoucherView().bindSicilyVoucher(rootView, layoutInflater)

        val theApp = ITAApplication.getInstance();

        // The == true comparison also covers a null application instance or a null flag, which
        // leaves the other-costs section unbound.
        if(theApp?.marketingEnabled == true) {
            OtherCostsSection().bindOtherCosts(rootView, layoutInflater, requireActivity())
        }

        v.findViewById<ConstraintLayout>(R.id.id_container_vai_al_pagamento).setOnClickListener { view -> onContinueClick(view) }

        // The total is computed once and written to both total views; InsuranceSection recomputes
        // both when a row is removed.
        val totale = CartPriceFormatter().totalPrice()
        val totaleBottom = v.findViewById<TextView>(R.id.id_totale_bottom)
        totaleBottom?.text = totale

        v.findViewById<TextView>(R.id.id_totale_carrello).text = totale

        return v
    }

    override fun onResume() {
        super.onResume()
        // optIndex is null when the fragment has no context, and then the action bar is not shown;
        // a missing preference gives index 0.
        val optIndex= context?.let { SettingsStore.getInt(it, "user_pref", "image_action_bar", 0) }
        optIndex?.let {
            hostActivity.showActionBarWithRightIcon(resources.getString(R.string.app_booking_carrello_sectiontitle), null, "", "", true, { view -> onCloseClick(view) }, null, it,false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try{
            // A failed cast is logged and navigator stays null.
            navigator = activity as BookingView
        } catch(e: ClassCastException) { ITAApplication.logException(e) }
    }

    fun onLoadingChanged(bLoading: Boolean) {}

    fun updateLoading(isLoading: Boolean) {
        loading = isLoading
    }

    private fun onContinueClick(v: View) {
        submitCart()
    }

    private fun onCloseClick(v: View) {
        hostActivity.finish()
    }

    private fun submitCart() {
        // Request body sent to CartToInitRequest; each extra list below is copied field by field
        // from the cart's static state.
        var cart = CartToInitBI()

        // The flag is sent as the string "true" or "false", not as a Boolean.
        cart.insurance = if(hasInsurance()) "true" else "false"

        val sharedPref = requireContext().getSharedPreferences("loyalty_preferences", Context.MODE_PRIVATE)
        // Missing loyalty keys are sent as empty strings.
        val userId = sharedPref.getString("user_id", "")
        val accountId = sharedPref.getString("account_id", "")
        cart.userId = userId
        cart.accountId = accountId

        for(p in CarrelloBooking.listaPostiPasseggeri) {
            // Only passengers who have a chosen seat are sent; the price's decimal comma becomes a
            // dot, so "12,50" is sent as "12.50".
            if(p.posto.length > 0) {
                var spp = SeatMapPassengerPreference()
                spp.amount = p.prezzo.replace(",",".")
                spp.cabinSeat = p.cabin
                spp.currency = p.currency
                spp.flightCarrier = p.carrier
                spp.flightNumber = p.flightNumber
                spp.lastName = p.cognome
                spp.name = p.nome
                spp.number = p.number
                spp.row = p.row.toString()
                cart.seatMapPassengerPreferences.add(spp)
            }
        }

        for(eb in CarrelloBooking.listaExtraBaggage) {
            // Entries flagged bDelete are skipped here, and the lounge and fast-track loops below
            // use the same rule.
            if(!eb.bDelete) {
                var spp = ExtraBaggagePreference()
                spp.code = eb.code
                spp.currency = eb.currency
                spp.departureDate = eb.departureDate
                spp.iataEnd = eb.iataEnd
                spp.iataStart = eb.iataStart
                spp.lastName = eb.lastName
                spp.middleName = eb.middleName
                spp.name = eb.name
                spp.price = eb.price
                spp.passengerType = eb.passengerType
                cart.extraBaggagePreferences.add(spp)
            }
        }

        for(lounge in CarrelloBooking.listaLounge) {
            if(!lounge.bDelete) {
                var spl = LoungePreference()
                spl.code = lounge.code
                spl.currency = lounge.currency
                spl.departureDate = lounge.departureDate
                spl.iataEnd = lounge.iataEnd
                spl.iataStart = lounge.iataStart
                spl.lastName = lounge.lastName
                spl.middleName = lounge.middleName
                spl.name = lounge.name
                spl.price = lounge.price
                spl.passengerType = lounge.passengerType

                cart.extraLoungePreferences.add(spl)
            }
        }

        for(ft in CarrelloBooking.listaFastTrack) {
            if(!ft.bDelete) {
                var spft = FastTrackPreference()
                spft.code = ft.code
                spft.currency = ft.currency
                spft.departureDate = ft.departureDate
                spft.iataEnd = ft.iataEnd
                spft.iataStart = ft.iataStart
                spft.lastName = ft.lastName
                spft.middleName = ft.middleName
                spft.name = ft.name
                spft.price = ft.price
                spft.passengerType = ft.passengerType

                cart.extraFastTrackPreferences.add(spft)
            }
        }
        // Progress stays visible until one of the callbacks below hides it.
        showProgress()
        CartToInitRequest(hostActivity, this, null).execute(cart)
    }

    private fun hasInsurance(): Boolean {
        // True when any purchase in the cart is of the insurance type.
        return CarrelloBooking.listaAcquisti.any { it.tipoAcquisto == CarrelloBooking.acquisto_assicurazione }
    }

    override fun onAcquistaMessage(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun onAcquistaSuccess(bo: AcquistaBO?) {
        TODO("Not yet implemented")
    }

    // Sends the "flight added" analytics event with route and stop details
    private fun trackAddFlight(boReq: AcquistaBO) {
        val eventAttributes = hashMapOf<String, Any>()
        var idPnr = boReq.riepilogo.pnr
        eventAttributes.put("pnr", idPnr)
        val numPasseggeri = boReq.riepilogo.passengers.size
        eventAttributes.put("passengers",numPasseggeri)
        val numsteps : Int
        // Multi-leg bookings read the first leg, others the outbound journey.
        val tratta1 = if(CarrelloBooking.isMultitratta) {
            boReq.riepilogo.tratta1
        } else {
             boReq.riepilogo.andata
        }

        // With a stop list, origin comes from its first entry and destination from its last, so
        // FCO→MUC, MUC→JFK gives origin FCO and destination JFK; without one, the leg's own codes
        // are used and numsteps is 0.
        if((tratta1.listascali != null) && (tratta1.listascali.size > 0)) {
            numsteps = tratta1.listascali.size
            val origin = tratta1.listascali[0].fromiata
            eventAttributes.put("origin", origin)
            val destination = tratta1.listascali[numsteps-1].toiata
            eventAttributes.put("destination", destination)
        } else {
            numsteps = 0
            val origin = tratta1.fromiata
            eventAttributes.put("origin", origin)
            val destination = tratta1.toiata
            eventAttributes.put("destination", destination)
        }
        // One segment or none gives "false"; two or more give "true".
        eventAttributes.put("withStop", if(numsteps > 1) "true" else "false")

        AnalyticsManager.getInstance().trackActivityEvent(
            hostActivity,
            AnalyticsEvent.ACTION_BOOKING_ADD_MY_FLIGHT.value,
            eventAttributes
        )
    }

    override fun onAcquistaUpdated(bo: AcquistaBO?) {
        // The response is saved even when null, and a null bo still reaches showPurchase; only the
        // analytics event is skipped.
        PreferenceStore.saveObject(requireActivity(),bo)
        if (bo != null) {
            trackAddFlight(bo)
        }
        hideProgress()

        navigator!!.showPurchase(false, bo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPassengerDataSaved(bo: DatiPasseggeriBO?) {
        hideProgress()
        // The passenger response is stored twice: by key through PreferenceStore and as JSON in
        // the activity's private preferences, written synchronously by commit.
        PreferenceStore.saveObjectByKey(activity, bo, "passengerBO")
        val editor = hostActivity?.getPreferences(Activity.MODE_PRIVATE)?.edit()
        var passengersResponse = Gson().toJson(bo)
        editor?.putString("PREFERENCES_PASSENGERS_RESPONSE", passengersResponse)
        editor?.commit()

        // Buttons are re-enabled together with the current loading flag.
        navigator?.setButtonsEnabled(true, loading)
    }

    override fun onPassengerDataLoaded(bo: DatiPasseggeriBO?) {
        hideProgress()

        // Shows the dialog with the message from bo's error, which may be null.
        hostActivity.showErrorDialog(hostActivity, bo?.error?.message)

    }

    override fun onError(err: Error?) {
        hideProgress()

        hostActivity.showErrorDialog(hostActivity, err?.message)
    }

    fun onAncillaryUpdate(ab: AncillaryBO) {
    }

}
