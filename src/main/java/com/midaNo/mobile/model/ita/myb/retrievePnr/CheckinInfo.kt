/*
 * Holds check-in status values that Jackson fills from JSON and that Android can pass between
 * components as a Parcelable. Jackson builds it through the empty primary constructor and then
 * sets each annotated field by its JSON key. The Parcel constructor rebuilds it from the exact
 * sequence writeToParcel emits, so both must list the five fields in the same order.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CheckinInfo() : android.os.Parcelable {
    @field:JsonProperty("isCheckInAvailable")
    var isCheckInAvailable: Boolean? = null

    /**
     * The JSON key is spelled allCheckInDone while the property is allCheckinDone; the annotation,
     * not the property name, decides the mapping.
     */
    @field:JsonProperty("allCheckInDone")
    var allCheckinDone: Boolean? = null

    @field:JsonProperty("airportLocalDate")
    var airportLocalDate: String? = null

    @field:JsonProperty("totalPaxChekin")
    var totalPaxChekin: Int? = null

    @field:JsonProperty("totalChekinDone")
    var totalChekinDone: Int? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag before each value, so a null Boolean or Int survives the
        // round trip and reads back as null.
        parcel.writeValue(isCheckInAvailable)
        parcel.writeValue(allCheckinDone)
        parcel.writeString(airportLocalDate)
        parcel.writeValue(totalPaxChekin)
        parcel.writeValue(totalChekinDone)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CheckinInfo> {
        override fun createFromParcel(parcel: Parcel): CheckinInfo {
            return CheckinInfo(parcel)
        }

        override fun newArray(size: Int): Array<CheckinInfo?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // The as? cast yields null both for a stored null and for any value of another type.
        isCheckInAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        allCheckinDone = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        airportLocalDate = parcel.readString()
        totalPaxChekin = parcel.readValue(Int::class.java.classLoader) as? Int
        totalChekinDone = parcel.readValue(Int::class.java.classLoader) as? Int
    }
}
