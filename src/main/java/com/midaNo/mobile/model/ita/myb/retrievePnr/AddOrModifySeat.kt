/*
 * Maps an enabled flag, a reason and a message from JSON through Jackson, ignoring unknown keys,
 * and carries them between Android components as a Parcelable. In the parcel they appear as a
 * tagged Boolean followed by two strings.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AddOrModifySeat() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean? = null

    @JsonProperty("reason")
    var reason: String? = null

    @JsonProperty("message")
    var message: String? = null

    /**
     * The reads must follow the order of writeToParcel. If reason and message were swapped on one
     * side only, their values would be exchanged with no error.
     */
    constructor(parcel: Parcel) : this() {
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag, so a null flag survives the round trip.
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddOrModifySeat> {
        override fun createFromParcel(parcel: Parcel): AddOrModifySeat {
            return AddOrModifySeat(parcel)
        }

        override fun newArray(size: Int): Array<AddOrModifySeat?> {
            return arrayOfNulls(size)
        }
    }


}
