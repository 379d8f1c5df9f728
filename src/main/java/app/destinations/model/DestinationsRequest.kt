package app.destinations.model

import com.google.gson.annotations.SerializedName

/** The destinations of one offer theme from a departure airport; unset values are left out. */
data class DestinationsRequest(
    @SerializedName("country") var country: String? = null,
    @SerializedName("market") var market: String? = null,
    @SerializedName("iata_departure") var iataDeparture: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("cabin") var cabin: String? = null,
    @SerializedName("theme_id") var themeId: String? = null,
    @SerializedName("only_outbound") var onlyOutbound: Boolean? = null,
    @SerializedName("date_start") var dateStart: String? = null,
    @SerializedName("date_end") var dateEnd: String? = null,
    @SerializedName("distance") var distance: String? = null,
    @SerializedName("price_start") var prezzoStart: String? = null,
    @SerializedName("price_end") var prezzoEnd: String? = null,
    @SerializedName("order_by") var orderBy: Int? = null,
    @SerializedName("language") var language: String? = null
)
