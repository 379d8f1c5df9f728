/*
 * Carries an enabled flag with an optional reason and message, mapped from JSON by Jackson and
 * passed between Android components as a Parcelable. Here the flag is a non-null Boolean that
 * stays false when the JSON key is absent.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AddOrModifyAncillary() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean = false

    @JsonProperty("reason")
    var reason: String? = null

    @JsonProperty("message")
    var message: String? = null

    constructor(parcel: Parcel) : this() {
        // Decodes the single byte written below, where 0 gives false and any other value gives
        // true.
        enabled = parcel.readByte() != 0.toByte()
        reason = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the flag as a single byte, 1 or 0. The flag cannot be null, so no type tag is
        // needed.
        parcel.writeByte(if (enabled) 1 else 0)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddOrModifyAncillary> {
        override fun createFromParcel(parcel: Parcel): AddOrModifyAncillary {
            return AddOrModifyAncillary(parcel)
        }

        override fun newArray(size: Int): Array<AddOrModifyAncillary?> {
            return arrayOfNulls(size)
        }
    }


}
