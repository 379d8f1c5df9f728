/*
 * Carries an enabled flag with a reason and a message, mapped from JSON keys of the same names and
 * passed between Android components as a Parcelable. writeToParcel emits enabled, reason and
 * message in that order, and the Parcel constructor reads them back in the same order, so a change
 * to one must be mirrored in the other.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EditPassenger() : Parcelable {
    @field:JsonProperty("enabled")
    var enabled: Boolean? = null

    @field:JsonProperty("reason")
    var reason: String? = null

    @field:JsonProperty("message")
    var message: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null flag distinct from false; writeString likewise accepts null.
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditPassenger> {
        override fun createFromParcel(parcel: Parcel): EditPassenger {
            return EditPassenger(parcel)
        }

        override fun newArray(size: Int): Array<EditPassenger?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }
}
