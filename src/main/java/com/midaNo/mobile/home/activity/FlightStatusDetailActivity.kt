/*
 * Hosts a single flight-status fragment in R.id.flight_status_detail. Launch extras choose the
 * first one: a FlightDetailsFragment fed a parcelable flight when the tag extra matches its TAG,
 * or otherwise an OrariResultFragment built from seven string extras. As the SearchResultListener,
 * handleSelection swaps in a details fragment for the picked result and keeps that result in
 * selectedFlight. onSaveInstanceState stores it under the same "data" key used for the launch
 * extra, so onCreate can hand it back to the fragment the system restores.
 */
package com.midaNo.mobile.home.activity

import android.os.Bundle
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.core.BaseActivity
import app.flights.FlightDetailsFragment
import app.flights.OrariResultFragment
import app.flight3.FlightDetailResponse
import app.search.SearchResultListener
import java.util.Calendar
import java.util.Date
import app.mobile.R

class FlightStatusDetailActivity : BaseActivity(), SearchResultListener {

    /**
     * Launchers use these getters to name the extras; the fragment-tag extra is compared with
     * FlightDetailsFragment.TAG.
     */
    companion object {
        private const val FRAGMENT_TAG_KEY = "fragment_tag"
        private const val DATA_KEY = "data"

        fun getFlightDetailKey(): String {
            return DATA_KEY
        }

        fun getFragmentKey(): String {
            return FRAGMENT_TAG_KEY
        }
    }

    /** The result picked in handleSelection, kept across a recreation. */
    private var selectedFlight: FlightDetailResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flight_status_detail)

        // Any other tag, including none, selects OrariResultFragment; the fragment is built on
        // every creation but only committed on the first.
        val fragment = if (intent?.getStringExtra(FRAGMENT_TAG_KEY) == FlightDetailsFragment.TAG)
            FlightDetailsFragment.newInstance().apply {
                setFlightStatus(
                    intent.getParcelableExtra(DATA_KEY)
                )
            } else
            OrariResultFragment.newInstance(intent.getStringExtra("fasciaValue"),intent.getStringExtra("fasciaLabel"),
            intent.getStringExtra("dataPartenza"),intent.getStringExtra("iataPart"),intent.getStringExtra("cittaPart"),
            intent.getStringExtra("iataArri"),intent.getStringExtra("cittaArri"))


        // On recreation the fragment manager restores the fragment already in the container, so
        // committing the freshly built one only the first time keeps the restored fragment in
        // place.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flight_status_detail, fragment)
                .commit()
        } else {
            // A restored details fragment comes back without its flight: it gets the one picked
            // here or, failing that, the launch extra.
            selectedFlight = savedInstanceState.getParcelable(DATA_KEY)
            (supportFragmentManager.findFragmentById(R.id.flight_status_detail) as? FlightDetailsFragment)
                ?.setFlightStatus(selectedFlight ?: intent.getParcelableExtra<FlightDetailResponse>(DATA_KEY))
        }
    }

    /**
     * A null selectedFlight is saved as null, and the restore in onCreate then falls back to the
     * launch extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(DATA_KEY, selectedFlight)
    }

    /**
     * p2 is forced non-null here, so a caller passing null gets a NullPointerException.
     */
    override fun showFilters(date: Date?, p1: Boolean?, p2: Boolean?, p3: BooleanArray?, p4: BooleanArray?, p5: Calendar?, p6: Calendar?) {
        onDatesSelected(date, p1, p2!!, p3, p4, p5, p6)
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, so coming back from another screen counts
        // again.
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_FLIGHT_STATUS_DETAIL.value)
    }

    fun onDatesSelected(departureDate: Date?, isRoundTrip: Boolean?, isNearByAirports: Boolean, adultPassengersCount: BooleanArray?, childrenAges: BooleanArray?, departure: Calendar?,
                                 arrival: Calendar?) {
    }

    override fun showOfferDetail(fasciaValue:String? , fasciaLabel: String?, dataPartenza:String?, iataPart:String?, cittaPart:String?,iataArri:String?,cittaArri:String?) {
    }

    /**
     * The replace drops the current fragment, for example the result list, and with no back-stack
     * entry Back leaves the activity instead of returning to it; a null response is stored and
     * passed on as is.
     */
    override fun handleSelection(flightDetailResponse: FlightDetailResponse?) {
        selectedFlight = flightDetailResponse
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.flight_status_detail, FlightDetailsFragment.newInstance()
                    .apply { setFlightStatus(flightDetailResponse) },
            ).commit()
    }
}
