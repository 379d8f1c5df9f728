/*
 * Describes one flight of a booking, with its route and times as strings and its legs as a list of
 * LoyaltyBookingSegment, all read from JSON by Jackson. Parceling writes the four strings and then
 * the segment list, handing each segment to its own writeToParcel. The Parcel constructor reads
 * them back in that order and uses the segment CREATOR to rebuild each leg.
 */
package com.dratefen.mobile.loyalty.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoyaltyBookingFlight() : Parcelable {
    @JsonProperty("Origin")
    var origin: String? = null

    @JsonProperty("Destination")
    var destination: String? = null

    @JsonProperty("Departure")
    var departure: String? = null

    @JsonProperty("Arrival")
    var arrival: String? = null

    @JsonProperty("Segments")
    var segments: List<LoyaltyBookingSegment>? = null

    constructor(parcel: Parcel) : this() {
        origin = parcel.readString()
        destination = parcel.readString()
        departure = parcel.readString()
        arrival = parcel.readString()
        // A null list written with writeTypedList reads back as null, and an empty list reads back
        // as an empty list.
        segments = parcel.createTypedArrayList(LoyaltyBookingSegment.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(origin)
        parcel.writeString(destination)
        parcel.writeString(departure)
        parcel.writeString(arrival)
        parcel.writeTypedList(segments)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyBookingFlight> {
        override fun createFromParcel(parcel: Parcel): LoyaltyBookingFlight {
            return LoyaltyBookingFlight(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyBookingFlight?> {
            return arrayOfNulls(size)
        }
    }
}
