package com.midaNo.mobile.model.ita.myflight

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request for the status of up to three booked flights, each named by its PNR and a passenger's
 * last name. The answer is a MyFlightResponse with one result per flight.
 */
data class MyFlightRequest(
    @JsonProperty("flights") val flights: List<Flight>
) {
    data class Flight(
        @JsonProperty("pnr") val pnr: String,
        @JsonProperty("lastName") val lastName: String
    )
}
