/*
 * Holds the query values for a months request, each mapped by Gson to the snake_case JSON key
 * named in its annotation, with every field nullable and null by default. Being Parcelable, it can
 * be put into a Bundle or an Intent.
 */
package data.request

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MonthsRequest (@SerializedName("country") var country: String? = null,
                          @SerializedName("market") var market: String? = null,
                          @SerializedName("currency") var currency: String? = null,
                          @SerializedName("iata_departure") var iataDeparture: String? = null,
                          @SerializedName("iata_destination") var iataDestination: String? = null,
                          @SerializedName("only_outbound") var onlyOutbound: Boolean? = null,
                          @SerializedName("cabin") var cabin: String? = null,
                          @SerializedName("language") var language: String? = null
) : Parcelable
