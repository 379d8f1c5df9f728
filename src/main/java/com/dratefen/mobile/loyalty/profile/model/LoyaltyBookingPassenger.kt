/*
 * Describes one passenger on a booking with four nullable strings that Jackson maps from Name,
 * Surname, Type and ETicket, and that Parcel writes and reads in that fixed order.
 */
package com.dratefen.mobile.loyalty.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoyaltyBookingPassenger() : Parcelable {
    @JsonProperty("Name")
    var name: String? = null

    @JsonProperty("Surname")
    var surname: String? = null

    @JsonProperty("Type")
    var type: String? = null

    /**
     * The annotation maps the key ETicket, so the JSON casing does not have to match the property
     * name.
     */
    @JsonProperty("ETicket")
    var eTicket: String? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        surname = parcel.readString()
        type = parcel.readString()
        eTicket = parcel.readString()
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(type)
        parcel.writeString(eTicket)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyBookingPassenger> {
        override fun createFromParcel(parcel: Parcel): LoyaltyBookingPassenger {
            return LoyaltyBookingPassenger(parcel)
        }

        override fun newArray(size: Int): Array<LoyaltyBookingPassenger?> {
            return arrayOfNulls(size)
        }
    }
}
