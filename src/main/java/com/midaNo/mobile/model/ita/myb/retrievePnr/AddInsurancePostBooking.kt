/*
 * Carries an enabled flag with an optional reason and message. Jackson maps them from JSON and
 * Android passes them between components as a Parcelable. All three fields are nullable: a missing
 * JSON key leaves the field null, and the parcel round trip keeps that null.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class AddInsurancePostBooking() : Parcelable {
    @JsonProperty("enabled")
    var enabled: Boolean? = null

    @JsonProperty("reason")
    var reason: String? = null

    @JsonProperty("message")
    var message: String? = null

    /**
     * Reads the fields in the order writeToParcel writes them. readValue followed by the safe cast
     * gives null for a flag that was written as null.
     */
    constructor(parcel: Parcel) : this() {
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

    companion object CREATOR : Parcelable.Creator<AddInsurancePostBooking> {
        override fun createFromParcel(parcel: Parcel): AddInsurancePostBooking {
            return AddInsurancePostBooking(parcel)
        }

        override fun newArray(size: Int): Array<AddInsurancePostBooking?> {
            return arrayOfNulls(size)
        }
    }

}
