package offerrequest

import com.google.gson.annotations.SerializedName

/** The offers of one month on one route; unset values are left out. */
data class OffersRequest(
    @SerializedName("country") var country: String? = null,
    @SerializedName("market") var market: String? = null,
    @SerializedName("origin") var origin: String? = null,
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("one_way") var oneWay: Boolean? = null,
    @SerializedName("fare_type") var fareType: String? = null,
    @SerializedName("month") var month: Int? = null,
    @SerializedName("year") var year: Int? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("language") var language: String? = null
)
