/*
 * Describes one leg of a flight: flight number, endpoints and times as nullable strings mapped
 * from JSON, with unknown keys ignored. LoyaltyBookingFlight parcels a list of these through
 * writeTypedList, which calls writeToParcel here, and rebuilds them through CREATOR. The five
 * writes and five reads must therefore stay in matching order.
 */
package com.dratefen.mobile.loyalty.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoyaltyBookingSegment() : Parcelable {
    @JsonProperty("FlightNumber")
    var flightNumber: String? = null

    @JsonProperty("Origin")
    var origin: String? = null

    @JsonProperty("Destination")
    var destination: String? = null

    @JsonProperty("Departure")
    var departure: String? = null

    @JsonProperty("Arrival")
    var arrival: String? = null

    constructor(parcel: Parcel) : this() {
        flightNumber = parcel.readString()
        origin = parcel.readString()
        destination = parcel.readString()
        departure = parcel.readString()
        arrival = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(flightNumber)
        parcel.writeString(origin)
        parcel.writeString(destination)
        parcel.writeString(departure)
        parcel.writeString(arrival)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyBookingSegment> {
        override fun createFromParcel(parcel: Parcel): LoyaltyBookingSegment {
            return LoyaltyBookingSegment(parcel)
        }

        /**
         * Returns a typed array of the requested size with every slot null, for Parcel to fill.
         */
        override fun newArray(size: Int): Array<LoyaltyBookingSegment?> {
            return arrayOfNulls(size)
        }
    }
}
