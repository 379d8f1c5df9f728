/*
 * Removes one booking from the flight list kept in shared preferences and hands the resulting list
 * to a callback. It also formats a flight's route as a short label. The callback is held until
 * clearCallback drops it; after that, removals are still worked out but nothing is told.
 */
package app.myflight

import android.content.Context
import app.passenger.SharedPrefsHelper
import com.midaNo.mobile.home.model.MyFlightModel
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse

class BookingRemover(private var view: BookingRemovalCallback?) {

    interface BookingRemovalCallback {
        fun onBookingsUpdated(bookings: MyFlightResponse)
    }

    fun removeBooking(bookingId: String?, context: Context) {
        if (bookingId != null) {
            val myFlightResponse = SharedPrefsHelper.getMyFlightResponse(context)
            // Only the first entry whose pnr equals the id is removed. If none matches, the
            // unchanged list is still passed to the callback.
            myFlightResponse.result?.find { it?.pnr == bookingId }?.let {
                myFlightResponse.result?.remove(it)
            }
            view?.onBookingsUpdated(myFlightResponse)
        }
    }

    fun clearCallback() {
        view = null
    }

    /**
     * Example: origin FCO and arrival MXP give "FCO - MXP". A null model, or a null or blank code
     * on either side, gives "-".
     */
    fun formatRoute(myFlight: MyFlightModel?): String {
        return myFlight?.originIataCode?.takeIf { it.isNotBlank() }?.let { origin ->
            myFlight.arrivalIataCode?.takeIf { it.isNotBlank() }?.let { destination ->
                "$origin - $destination"
            }
        } ?: "-"
    }
}
