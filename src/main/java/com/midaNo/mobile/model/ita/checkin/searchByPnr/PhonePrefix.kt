/*
 * Holds one phone prefix entry with code, description and prefix strings, read from JSON and
 * passed between components as a Parcelable.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Phone prefix model
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PhonePrefix() : Parcelable {
    @field:JsonProperty("code") var code: String? = null
    @field:JsonProperty("description") var description: String? = null
    @field:JsonProperty("prefix") var prefix: String? = null

    /**
     * Reads code, description and prefix in that order, mirroring writeToParcel; reordering only
     * one side would swap values between fields.
     */
    constructor(parcel: Parcel) : this() {
        code = parcel.readString()
        description = parcel.readString()
        prefix = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(prefix)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhonePrefix> {
        override fun createFromParcel(parcel: Parcel): PhonePrefix {
            return PhonePrefix(parcel)
        }

        /**
         * Returns an array of nulls of the requested size, as the Creator contract requires; the
         * framework fills in the elements.
         */
        override fun newArray(size: Int): Array<PhonePrefix?> {
            return arrayOfNulls(size)
        }
    }
}
