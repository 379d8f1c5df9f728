/*
 * Carries a pass's gate, its operating airline code and its departure, arrival, boarding and
 * baggage-drop times.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Times stay raw strings with no parsing, so format and time-zone handling fall to the reader;
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Body(
    @JsonProperty("arrivalDateTime") val arrivalDateTime: String?,
    @JsonProperty("baggageDropClosingTime") val baggageDropClosingTime: String?,
    @JsonProperty("boardingTime") val boardingTime: String?,
    @JsonProperty("departureDateTime") val departureDateTime: String?,
    @JsonProperty("gate") val gate: String?,
    @JsonProperty("operatingAirlineCode") val operatingAirlineCode: String?
)
