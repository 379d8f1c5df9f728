/*
 * Models one flight leg of a boarding pass, tying Arrival, Departure and Seat objects to a
 * boarding gate and time.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped, and boardingDateTime stays an unparsed string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Leg(
    @JsonProperty("arrival") val arrival: Arrival?,
    @JsonProperty("boardingDateTime") val boardingDateTime: String?,
    @JsonProperty("boardingGate") val boardingGate: String?,
    @JsonProperty("departure") val departure: Departure?,
    @JsonProperty("seat") val seat: Seat?
)
