/*
 * Maps a nullable enabled flag plus reason and message strings from JSON with Jackson, which skips
 * keys it does not know. Android passes the object as a Parcelable whose layout is the tagged flag
 * followed by the two strings.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CancelItinerary() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean? = null

    @JsonProperty("reason")
    var reason: String? = null

    @JsonProperty("message")
    var message: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue returns whatever type its tag describes. The as? cast turns a null, or any
        // value that is not a Boolean, into null instead of throwing.
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here defines the parcel layout that the Parcel constructor depends on.
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancelItinerary> {
        override fun createFromParcel(parcel: Parcel): CancelItinerary {
            return CancelItinerary(parcel)
        }

        override fun newArray(size: Int): Array<CancelItinerary?> {
            return arrayOfNulls(size)
        }
    }


}
