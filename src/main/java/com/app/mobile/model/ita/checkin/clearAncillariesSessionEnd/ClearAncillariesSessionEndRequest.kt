/*
 * Request for closing an ancillaries session, made of pnr, language, market, conversation id and a
 * Sabre flag. Jackson maps each property to the JSON name in its @JsonProperty, and the Parcel
 * methods copy the same five fields in the same order.
 */
package com.app.mobile.model.ita.checkin.clearAncillariesSessionEnd

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request per chiudere la sessione
 */
class ClearAncillariesSessionEndRequest() : Parcelable {
    @JsonProperty("pnr")
    var pnr: String? = null

    @JsonProperty("language")
    var language: String? = null

    @JsonProperty("market")
    var market: String? = null

    @JsonProperty("conversationID")
    var conversationID: String? = null

    /**
     * The JSON key is the capitalised "OnlySabre", while the Kotlin property is onlySabre.
     */
    @JsonProperty("OnlySabre")
    var onlySabre: Boolean? = null

    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        language = parcel.readString()
        market = parcel.readString()
        conversationID = parcel.readString()
        // readValue returns a null Boolean as null, and the as? cast also gives null if anything
        // other than a Boolean comes back.
        onlySabre = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(language)
        parcel.writeString(market)
        parcel.writeString(conversationID)
        // writeValue tags the value with its type, so null, true and false all round-trip through
        // readValue.
        parcel.writeValue(onlySabre)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClearAncillariesSessionEndRequest> {
        override fun createFromParcel(parcel: Parcel): ClearAncillariesSessionEndRequest {
            return ClearAncillariesSessionEndRequest(parcel)
        }

        override fun newArray(size: Int): Array<ClearAncillariesSessionEndRequest?> {
            return arrayOfNulls(size)
        }
    }

}
