/*
 * Carries one message of a seat map response (a passenger id, a title and a description) as read
 * from JSON, and moves it through a Parcel. Its three strings are written and read in the same
 * order, so that order must stay matched in both methods.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SeatMapMessage : Parcelable {

    @JsonProperty("passengerId")
    var passengerId: String? = null
    @JsonProperty("messageTitle")
    var messageTitle: String? = null
    @JsonProperty("messageDescription")
    var messageDescription: String? = null

    /**
     * Gives a no-argument way to build an empty message, with every field null; the Parcel
     * constructor builds on it.
     */
    constructor() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(passengerId)
        writeString(messageTitle)
        writeString(messageDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        passengerId = parcel.readString()
        messageTitle = parcel.readString()
        messageDescription = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<SeatMapMessage> {
        override fun createFromParcel(parcel: Parcel): SeatMapMessage {
            return SeatMapMessage(parcel)
        }

        override fun newArray(size: Int): Array<SeatMapMessage?> {
            return arrayOfNulls(size)
        }
    }
}
