package app.themes

import com.google.gson.annotations.SerializedName

/** The offer themes from one departure airport; filter "YTH" asks for the youth offers only. */
data class ThemesRequest(
    @SerializedName("iata_departure") val iataDeparture: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("filter") val filter: String?
)
