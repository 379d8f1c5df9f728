/*
 * Carries the three fields that identify a flight for a detail lookup. Gson maps each field to its
 * same-named JSON key, and Parcelize lets it travel between Android components.
 */
package flight.detail

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlightDetailRequest(

        @SerializedName("marketingFlightNumber")
        var marketingFlightNumber: String? = null,

        @SerializedName("marketingAirlineCode")
        var marketingAirlineCode: String? = null,

        @SerializedName("departureDate")
        var departureDate: String? = null

) : Parcelable
