/*
 * Holds three nullable strings, question, type and info, read from JSON with unknown keys ignored
 * and copied through Android parcels in that fixed field order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CovidFree() : Parcelable {
    @field:JsonProperty("question") var question: String? = null
    @field:JsonProperty("type") var type: String? = null
    @field:JsonProperty("info") var info: String? = null

    /**
     * The read order must match writeToParcel exactly, because a parcel stores values by position
     * and not by name.
     */
    constructor(parcel: Parcel) : this() {
        question = parcel.readString()
        type = parcel.readString()
        info = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(type)
        parcel.writeString(info)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so that the Android framework finds it as the static field it looks up
     * when it rebuilds objects from parcels.
     */
    companion object CREATOR : Parcelable.Creator<CovidFree> {
        override fun createFromParcel(parcel: Parcel): CovidFree {
            return CovidFree(parcel)
        }

        override fun newArray(size: Int): Array<CovidFree?> {
            return arrayOfNulls(size)
        }
    }
}
