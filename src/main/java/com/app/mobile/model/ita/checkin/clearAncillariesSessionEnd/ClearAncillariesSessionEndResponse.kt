/*
 * Response to the session close, read from JSON by Jackson: conversation id, pnr and an optional
 * error object. @JsonIgnoreProperties makes Jackson skip JSON keys that have no matching property
 * instead of failing. The Parcel methods copy the three fields in one fixed order.
 */
package com.app.mobile.model.ita.checkin.clearAncillariesSessionEnd

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.dratefen.mobile.model.ita.checkin.error.Error

/**
 * Response della chiusura sessione
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ClearAncillariesSessionEndResponse() :Parcelable {
    @JsonProperty("conversationID")
    var conversationID : String?=null

    @JsonProperty("pnr")
    var pnr : String? =null

    /**
     * Stays null when the JSON has no "error" key. The Error type must be Parcelable for the
     * writeParcelable call below.
     */
    @JsonProperty("error")
    var error: Error? = null



    constructor(parcel: Parcel) : this() {
        conversationID = parcel.readString()
        pnr = parcel.readString()
        // The Error class loader lets readParcelable find its CREATOR, and a null written below
        // reads back as null.
        error = parcel.readParcelable(Error::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationID)
        parcel.writeString(pnr)
        parcel.writeParcelable(error, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClearAncillariesSessionEndResponse> {
        override fun createFromParcel(parcel: Parcel): ClearAncillariesSessionEndResponse {
            return ClearAncillariesSessionEndResponse(parcel)
        }

        override fun newArray(size: Int): Array<ClearAncillariesSessionEndResponse?> {
            return arrayOfNulls(size)
        }
    }

}
