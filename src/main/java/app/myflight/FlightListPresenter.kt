/*
 * Holds the flight and city lists for a flight list screen. filterUpcomingFlights keeps only
 * flights whose arrival was less than two hours ago. refreshFlights asks the booking web service
 * to fetch the list again and tells the view when the request ends. Cities are parsed from a JSON
 * string by the inherited parseCities.
 */
package app.myflight

import android.util.Log
import app.flight5.MyFlightMapper
import app.loyalty.profile.SalesforceWebService
import com.midaNo.mobile.home.model.City
import com.midaNo.mobile.home.model.MyFlightModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class FlightListPresenter(
    view: FlightListView?
) : MyFlightMapper() {
    var view: FlightListView? = view
        private set

    var flights = ArrayList<MyFlightModel>()
    var cities = ArrayList<City>()
        private set

    fun clearView() {
        view = null
    }

    /**
     * Returns a new list and leaves the input unchanged. Arrival times are read as
     * "yyyy-MM-dd'T'HH:mm:ss" in the device's default time zone and locale. A flight stays while
     * now is before arrival plus 2 hours. Example: an arrival at 10:00 is kept until 12:00. A time
     * that fails to parse is logged, and that flight is dropped.
     */
    fun filterUpcomingFlights(flights: ArrayList<MyFlightModel>): ArrayList<MyFlightModel> {
        val updatedFlights = ArrayList<MyFlightModel>()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val calendarNow = Calendar.getInstance()

        flights.forEach {
            try {
                val arrivalTime = dateFormat.parse(it.arrivalTime)
                val calendarArrival = Calendar.getInstance()
                calendarArrival.time = arrivalTime

                // Adding 2 hours to the arrival time.
                calendarArrival.add(Calendar.HOUR, 2)
                if (calendarNow.before(calendarArrival)) {
                    updatedFlights.add(it)
                }
            } catch (exc: Exception) {
                Log.e("MyFlightMTOPresenter", exc.localizedMessage)
            }
        }

        return updatedFlights
    }

    fun refreshFlights() {
        // Success and failure both call onFlightsUpdated, so the view is told on either outcome.
        // The error code and message are ignored.
        val successCallback = {
            view?.onFlightsUpdated()
            Unit
        }
        val errorCallback: (Int, String) -> Unit = { _, _ ->
            view?.onFlightsUpdated()
        }
        SalesforceWebService.getInstance().fetchBookingList(successCallback, errorCallback)
    }

    fun setCities(citiesJSON: String) {
        cities = parseCities(citiesJSON)
    }

    interface FlightListView {
        fun onFlightsUpdated()
    }

}
