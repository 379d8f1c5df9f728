/*
 * Holds an enabled flag plus reason and message strings, mapped from JSON and parcelable for
 * passing between Android components. The parcel layout is the flag followed by the two strings.
 * The Parcel constructor consumes them by position in that same sequence, so adding a field means
 * appending it in both places.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ExchangeFlight() : Parcelable {
    @field:JsonProperty("enabled")
    var enabled: Boolean? = null

    @field:JsonProperty("reason")
    var reason: String? = null

    @field:JsonProperty("message")
    var message: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written with a type tag, so null, true and false are all restored as they
        // were.
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExchangeFlight> {
        override fun createFromParcel(parcel: Parcel): ExchangeFlight {
            return ExchangeFlight(parcel)
        }

        override fun newArray(size: Int): Array<ExchangeFlight?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }
}
