/*
 * Gson target for the airport list answer. Either field may be absent, so both are nullable, as
 * are the list's entries.
 */
package app.airportlist

import app.model.error.ErrorItem
import com.google.gson.annotations.SerializedName

/** The offers' airport list (ApiClient.requestAirportList): the airports, or the errors. */
data class AirportListResponse(
    @SerializedName("airports") val airports: List<Airport?>? = null,
    @SerializedName("errors") val errors: ArrayList<ErrorItem?>? = null
) {
    /**
     * Each airport keeps every value, coordinates included, as the raw JSON string; keys map to
     * properties through SerializedName, so country_code fills countryCode.
     */
    data class Airport(
        @SerializedName("id") val id: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("country_code") val countryCode: String? = null,
        @SerializedName("continent") val continent: String? = null,
        @SerializedName("latitude") val latitude: String? = null,
        @SerializedName("longitude") val longitude: String? = null
    )
}
