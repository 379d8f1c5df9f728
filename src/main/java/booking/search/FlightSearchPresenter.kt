/*
 * Drives a one-way flight search and routes its result into booking. start stores the activity,
 * passenger counts, travel and fare-flag state in lateinit fields, shows progress and sends a
 * CercaVoliBI request with this presenter as callback. The result callbacks hide progress and log
 * analytics. They then rebuild a typed passenger list and fare-family codes, and either open the
 * territorial-continuity offer fragment or launch one-way booking. start must run before any
 * callback, because the callbacks read the fields it sets.
 */
package booking.search

import android.content.Context
import analytics2.AnalyticsManager
import app.api.action.FlightSearchRequest
import app.booking.passengers.PassengersChoiceItem
import app.booking.summary.ContinuitaTerritorialeFragment
import app.core.BaseActivity
import app.flight2.ConnectionTracker
import app.passenger.BookingLauncher
import app.passenger.DisabledFeature
import app.passengers.ui.ShortCodeCategory
import app.service.callbacks.FlightSearchCallback
import com.google.gson.Gson
import com.dratefen.mobile.model.ita.Error
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO
import com.midaNo.mobile.model.ita.webview.PassengerData
import com.midaNo.mobile.model.ita.webview.Travel
import airline.mobile.R

class FlightSearchPresenter : FlightSearchCallback {
    lateinit var mainActivity: BaseActivity
    private lateinit var passengerChoiceItem: PassengersChoiceItem
    private lateinit var travel: Travel
    lateinit var originScreenCall: String
    /**
     * When true, the "CFFTYP" fare family is added alongside the fixed CFFITA codes; it is set
     * from start.
     */
    private var cffTypEnabled: Boolean = false


    /**
     * Configures a fresh ContinuitaTerritorialeFragment with the search result, travel, passengers
     * and fare families. It also passes the same container id the fragment replaces, then swaps it
     * in with slide animations.
     */
    private fun showOfferScreen(
        animate: Boolean,
        cercaVoliBO: CercaVoliBO,
        travel: Travel,
        passengers: ArrayList<PassengerData>,
        avltFareFamily: ArrayList<String>
    ) {
        val continuitaTerritorialeFragment = ContinuitaTerritorialeFragment()
        continuitaTerritorialeFragment.setSearch(cercaVoliBO)
        continuitaTerritorialeFragment.setTravel(travel)
        continuitaTerritorialeFragment.setPassengers(passengers)
        continuitaTerritorialeFragment.setFareFamilies(avltFareFamily)
        continuitaTerritorialeFragment.setIndex(R.id.ama_offer_main_container)

        mainActivity.replaceFragment(
            R.id.ama_offer_main_container,
            continuitaTerritorialeFragment,
            ContinuitaTerritorialeFragment.CLASS_NAME,
            animate,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )

    }

    /**
     * Unlike onFlightSearchResult, this path does not inspect the response root and always
     * launches one-way booking. Only the response's error message is sent to analytics, and
     * "CFFTYP" goes first in the fare list instead of last.
     */
    override fun onFlightSearchSuccess(cercaVoliBO: CercaVoliBO?) {
        mainActivity.hideProgress()

        val analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.trackEvent(
            mainActivity,
            "ActionCercaVoli",
            "https://mobile.carrier.example/Booking/Search",
            cercaVoliBO!!.error.message,
            originScreenCall
        )

        // Each non-null count becomes one PassengerData tagged ADT, CHD, INF or YTH, in that
        // order. Null counts are skipped, so the list holds zero to four entries.
        val passengers = ArrayList<PassengerData>()

        val adults = passengerChoiceItem.adults
        adults?.let { PassengerData(it, "ADT").let { d -> passengers.add(d) } }

        val children = passengerChoiceItem.children
        children?.let { PassengerData(it, "CHD").let { d -> passengers.add(d) } }

        val infants = passengerChoiceItem.infants
        infants?.let { PassengerData(it, "INF").let { d -> passengers.add(d) } }

        val young = passengerChoiceItem.young
        young?.let { PassengerData(it, "YTH").let { d -> passengers.add(d) } }

        val avltFareFamily = ArrayList<String>()

        if (cffTypEnabled) {
            avltFareFamily.add("CFFTYP")
        }
        avltFareFamily.add("CFFITA")
        avltFareFamily.add("CFFITAP")
        avltFareFamily.add("CFFITAJ")

        BookingLauncher.startOneWayBooking(mainActivity, travel, passengers, avltFareFamily)
    }

    /**
     * The whole response is serialized to JSON for analytics before any check. When the response
     * or its root is null, nothing else happens beyond hiding progress.
     */
    override fun onFlightSearchResult(cercaVoliBO: CercaVoliBO?, isFromAuth: Boolean) {
        mainActivity.hideProgress()
        val analyticsManager = AnalyticsManager.getInstance()
        analyticsManager.trackResponse(
            mainActivity,
            "ActionCercaVoli",
            "https://mobile.carrier.example/Booking/Search",
            Gson().toJson(cercaVoliBO),
            originScreenCall
        )
        if (cercaVoliBO != null && cercaVoliBO.root != null) {
            val passengers = ArrayList<PassengerData>()

            val adults = passengerChoiceItem.adults
            adults?.let { PassengerData(it, "ADT").let { d -> passengers.add(d) } }

            val children = passengerChoiceItem.children
            children?.let { PassengerData(it, "CHD").let { d -> passengers.add(d) } }

            val infants = passengerChoiceItem.infants
            infants?.let { PassengerData(it, "INF").let { d -> passengers.add(d) } }

            val young = passengerChoiceItem.young
            young?.let { PassengerData(it, "YTH").let { d -> passengers.add(d) } }

            val avltFareFamily = ArrayList<String>()
            avltFareFamily.add("CFFITA")
            avltFareFamily.add("CFFITAP")
            avltFareFamily.add("CFFITAJ")

            // A non-empty continuitaterritoriale value marks the upgrade as offered in the
            // ConnectionTracker singleton and shows the offer screen. That branch never receives
            // "CFFTYP"; only the booking branch appends it, after the three fixed codes.
            if (cercaVoliBO.root.continuitaterritoriale != null
                && cercaVoliBO.root.continuitaterritoriale.length > 0
            ) {
                ConnectionTracker.getInstance().upgradeOffered = ConnectionTracker.ChoiceFlag.si
                showOfferScreen(true, cercaVoliBO, travel, passengers, avltFareFamily)
            } else {
                if (cffTypEnabled) {
                    avltFareFamily.add("CFFTYP")
                }
                BookingLauncher.startOneWayBooking(mainActivity, travel, passengers, avltFareFamily)
            }
        }
    }

    override fun onError(error: Error?) {
        TODO("Not yet implemented")
    }

    override fun onFlightSearchMessage(message: String?) {}

    /**
     * Progress shown here is hidden only in the two result callbacks.
     */
    fun start(
        mainActivity: BaseActivity,
        passengerChoiceItem: PassengersChoiceItem,
        passengerCategory: ShortCodeCategory,
        travel: Travel,
        cffEnabled: Boolean,
        originScreenCall: String
    ) {
        this.mainActivity = mainActivity
        this.originScreenCall = originScreenCall
        this.passengerChoiceItem = passengerChoiceItem
        this.travel = travel
        this.cffTypEnabled = cffEnabled
        mainActivity.showProgress()
        val cercaVoliBI = CercaVoliBI()
        cercaVoliBI.adultPassengerNumber = passengerChoiceItem.adults.toString()
        // A zero adult count is raised to "1", so the request always asks for at least one adult.
        if (cercaVoliBI.adultPassengerNumber == "0") {
            cercaVoliBI.adultPassengerNumber = "1"
        }
        cercaVoliBI.childPassengerNumber = passengerChoiceItem.children.toString()
        cercaVoliBI.infantPassengerNumber = passengerChoiceItem.infants.toString()
        // Both dates go through formatDateDmy, so an empty return date is sent as the empty
        // string.
        cercaVoliBI.departureDate = formatDateDmy(mainActivity, travel.departureDateTime)
        cercaVoliBI.returnDate = formatDateDmy(mainActivity, travel.returnDateTime)
        cercaVoliBI.origin = travel.originIata
        cercaVoliBI.destination = travel.destIata
        // The flag is sent as the literal strings "true" or "false", not as a boolean.
        cercaVoliBI.version36 = if (DisabledFeature.isEnabled()) "true" else "false"

        // The loyalty user and account ids come from private preferences and default to the empty
        // string when absent.
        val sharedPreferences=mainActivity.getSharedPreferences("loyalty_preferences",Context.MODE_PRIVATE)
        val userId=sharedPreferences.getString("user_id","")
        val accountId=sharedPreferences.getString("account_id","")
        cercaVoliBI.userId=userId
        cercaVoliBI.accountId=accountId
        // This presenter is passed as the callback, so the response arrives through the overridden
        // callback methods.
        FlightSearchRequest(mainActivity, this, null).execute(cercaVoliBI)
    }

}
