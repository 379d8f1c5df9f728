/*
 * Describes a destination place as read from JSON and carried between Android components as a
 * Parcelable. Only the String, Boolean and Int fields are written to the parcel. cityUrl,
 * marketAreaCode and state, typed Any?, are filled by Jackson but not written, so a copy rebuilt
 * through CREATOR has them null. The Parcel constructor reads back in the same order that
 * writeToParcel writes.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Destination() : Parcelable {
    /**
     * Typed Any? so Jackson keeps whatever JSON value arrives here, such as a string, number, map
     * or list.
     */
    @field:JsonProperty("cityUrl")
    var cityUrl: Any? = null

    @field:JsonProperty("marketAreaCode")
    var marketAreaCode: Any? = null

    @field:JsonProperty("state")
    var state: Any? = null

    @field:JsonProperty("city")
    var city: String? = null

    @field:JsonProperty("cityCode")
    var cityCode: String? = null

    @field:JsonProperty("code")
    var code: String? = null

    @field:JsonProperty("country")
    var country: String? = null

    @field:JsonProperty("countryCode")
    var countryCode: String? = null

    @field:JsonProperty("stateCode")
    var stateCode: String? = null

    @field:JsonProperty("name")
    var name: String? = null

    @field:JsonProperty("checkInEligibility")
    var checkInEligibility: Boolean? = null

    @field:JsonProperty("area")
    var area: Int? = null

    /**
     * The order here is the parcel layout, with city first and area last; reading relies on
     * position, not on names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(cityCode)
        parcel.writeString(code)
        parcel.writeString(country)
        parcel.writeString(countryCode)
        parcel.writeString(stateCode)
        parcel.writeString(name)
        // writeValue tags the value's type, so a null flag or area is restored as null rather than
        // false or zero.
        parcel.writeValue(checkInEligibility)
        parcel.writeValue(area)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework and readParcelable can find it when rebuilding a
     * Destination.
     */
    companion object CREATOR : Parcelable.Creator<Destination> {
        override fun createFromParcel(parcel: Parcel): Destination {
            return Destination(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<Destination?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        city = parcel.readString()
        cityCode = parcel.readString()
        code = parcel.readString()
        country = parcel.readString()
        countryCode = parcel.readString()
        stateCode = parcel.readString()
        name = parcel.readString()
        checkInEligibility = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        area = parcel.readValue(Int::class.java.classLoader) as? Int
    }
}
