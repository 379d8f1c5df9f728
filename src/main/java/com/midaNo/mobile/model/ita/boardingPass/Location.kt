/*
 * Describes an airport or city read from JSON, with its names and its city, state and country
 * codes.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped. type is a free string whose values are not fixed here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Location(
    @JsonProperty("airportName") val airportName: String?,
    @JsonProperty("cityCode") val cityCode: String?,
    @JsonProperty("cityName") val cityName: String?,
    @JsonProperty("countryCode") val countryCode: String?,
    @JsonProperty("stateCode") val stateCode: String?,
    @JsonProperty("type") val type: String?
)
