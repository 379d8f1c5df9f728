/*
 * Carries whether buying an on-hold booking is enabled, with a reason and a message, from JSON
 * into a Parcelable; Route nests it and writes it with writeParcelable.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class PurchaseOnHoldBooking() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean? = null

    @JsonProperty("reason")
    var reason: String? = null

    @JsonProperty("message")
    var message: String? = null

    constructor(parcel: Parcel) : this() {
        // The Boolean is read with readValue, so true, false and null all round-trip, and enabled
        // stays null when the JSON omitted it.
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        reason = parcel.readString()
        message = parcel.readString()
    }

    /**
     * Write order must match the parcel constructor: flag, reason, message.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(enabled)
        parcel.writeString(reason)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseOnHoldBooking> {
        override fun createFromParcel(parcel: Parcel): PurchaseOnHoldBooking {
            return PurchaseOnHoldBooking(parcel)
        }

        override fun newArray(size: Int): Array<PurchaseOnHoldBooking?> {
            return arrayOfNulls(size)
        }
    }
}
