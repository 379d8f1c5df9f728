package com.midaNo.mobile.model.ita.myflight

import com.google.gson.annotations.SerializedName

/** The bookings to look up in My Flights, each by its booking reference and a passenger's surname. */
data class MyFlightRequest(@SerializedName("flights") val flights: List<Flight>) {
    data class Flight(
        @SerializedName("pnr") val pnr: String?,
        @SerializedName("surname") val lastName: String?
    )
}
