/*
 * Holds one booking whose flights and passengers arrive from JSON as raw strings under Flights__c
 * and Passengers__c, next to list properties for their parsed form. It can be parceled, but the
 * round trip keeps only two fields, so passengersString and both lists come back null.
 */
package com.dratefen.mobile.loyalty.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoyaltyBooking() : Parcelable {
    @JsonProperty("PNR__c")
    var pnr: String? = null

    @JsonProperty("Flights__c")
    var flightsString: String? = null

    /**
     * Nothing in this class sets this list; after a Parcel round trip it is null.
     */
    var flights: List<LoyaltyBookingFlight>? = null

    @JsonProperty("Passengers__c")
    var passengersString: String? = null

    var passengers: List<LoyaltyBookingPassenger>? = null

    // Only the PNR and the raw flights string are carried through a Parcel.
    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        flightsString = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(flightsString)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyBooking> {
        override fun createFromParcel(parcel: Parcel): LoyaltyBooking {
            return LoyaltyBooking(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyBooking?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Builds a booking directly from a PNR and a raw flights string, which are the same two fields
     * the Parcel constructor restores.
     */
    constructor(pnr: String?, flightsString: String?) : this() {
        this.pnr = pnr
        this.flightsString = flightsString
    }
}
