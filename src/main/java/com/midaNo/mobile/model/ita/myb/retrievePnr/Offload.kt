/*
 * Carries an enabled flag with reason and message strings, mapped from JSON and parcelable. The
 * Parcel constructor reads the flag and then the two strings, in exactly the order writeToParcel
 * writes them; any reordering in one without the other would shift every following value.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Offload() : Parcelable {
    @field:JsonProperty("enabled")
    var enabled: Boolean? = null

    @field:JsonProperty("reason")
    var reason: String? = null

    @field:JsonProperty("message")
    var message: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type tag from writeValue lets a missing flag come back as null instead of false.
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Offload> {
        override fun createFromParcel(parcel: Parcel): Offload {
            return Offload(parcel)
        }

        override fun newArray(size: Int): Array<Offload?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }
}
