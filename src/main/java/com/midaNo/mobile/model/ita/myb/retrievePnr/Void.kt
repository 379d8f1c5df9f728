/*
 * Same shape as the other retrievePnr flags: a nullable enabled flag plus reason and message, read
 * from JSON by Jackson with unknown keys ignored and written to a Parcel field by field.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Void() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean? = null

    @JsonProperty("reason")
    var reason: String? = null

    @JsonProperty("message")
    var message: String? = null

    /**
     * readValue keeps null distinct from false for enabled. The two strings follow in the order
     * writeToParcel wrote them, and either may come back null.
     */
    constructor(parcel: Parcel) : this() {
        // The order here must stay enabled, reason, message to match writeToParcel.
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Void> {
        override fun createFromParcel(parcel: Parcel): Void {
            return Void(parcel)
        }

        override fun newArray(size: Int): Array<Void?> {
            return arrayOfNulls(size)
        }
    }

}
