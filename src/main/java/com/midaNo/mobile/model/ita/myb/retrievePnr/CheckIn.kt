/*
 * Holds only an enabled flag and a reason, with no message field. Jackson maps them from JSON,
 * ignoring unknown keys, and Android passes them between components as a Parcelable.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CheckIn() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean? = null

    @JsonProperty("reason")
    var reason: String? = null

    /**
     * Reads the tagged flag and then the reason, the same two items that writeToParcel writes. The
     * parcel holds nothing else for this object.
     */
    constructor(parcel: Parcel) : this() {
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the Boolean, so a null flag stays null after reading.
        parcel.writeValue(enabled)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckIn> {
        override fun createFromParcel(parcel: Parcel): CheckIn {
            return CheckIn(parcel)
        }

        override fun newArray(size: Int): Array<CheckIn?> {
            return arrayOfNulls(size)
        }
    }
}
