/*
 * Holds the route, flight number and status flags of a boarding pass header, as read from JSON.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped. The three status flags are nullable Booleans, so null must be handled
 * apart from false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Header(
    @JsonProperty("arrivalAirportCode") val arrivalAirportCode: String?,
    @JsonProperty("arrivalTerminal") val arrivalTerminal: String?,
    @JsonProperty("departureAirportCode") val departureAirportCode: String?,
    @JsonProperty("flightNumber") val flightNumber: String?,
    @JsonProperty("isAhead") val isAhead: Boolean?,
    @JsonProperty("isDelayed") val isDelayed: Boolean?,
    @JsonProperty("isOnStandBy") val isOnStandBy: Boolean?
)
