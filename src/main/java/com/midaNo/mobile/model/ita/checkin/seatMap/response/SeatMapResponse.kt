/*
 * Top-level seat map response read from JSON: the map itself, a conversation id, a pnr, an error
 * and a list of messages. It moves through a Parcel by writing and reading these five values in
 * the same order. Nested objects go through their own Parcelable code.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.dratefen.mobile.model.ita.checkin.error.Error

@JsonIgnoreProperties(ignoreUnknown = true)
class SeatMapResponse : Parcelable {

    @JsonProperty("seatMAp")
    var seatMAp: SeatMAp? = null
    @JsonProperty("conversationID")
    var conversationID: String? = null
    @JsonProperty("pnr")
    var pnr: String? = null
    @JsonProperty("error")
    var error: Error? = null
    @JsonProperty("seatmapMessages")
    var seatmapMessages: List<SeatMapMessage>? = null

    constructor() {}

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // writeParcelable with a null seatMAp or error writes a null marker, and readParcelable
        // turns that marker back into null.
        writeParcelable(seatMAp, flags)
        writeString(conversationID)
        writeString(pnr)
        writeParcelable(error, flags)
        // A null list is written as a -1 length, and createTypedArrayList returns null for it. Any
        // other list is rebuilt element by element through the SeatMapMessage CREATOR.
        writeTypedList(seatmapMessages)
    }

    constructor(parcel: Parcel) : this() {
        // Passing the class's own loader lets the Parcel find the concrete class named in the
        // data.
        seatMAp = parcel.readParcelable(SeatMAp::class.java.classLoader)
        conversationID = parcel.readString()
        pnr = parcel.readString()
        error = parcel.readParcelable(Error::class.java.classLoader)
        seatmapMessages = parcel.createTypedArrayList(SeatMapMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeatMapResponse> {
        override fun createFromParcel(parcel: Parcel): SeatMapResponse {
            return SeatMapResponse(parcel)
        }

        override fun newArray(size: Int): Array<SeatMapResponse?> {
            return arrayOfNulls(size)
        }
    }
}
