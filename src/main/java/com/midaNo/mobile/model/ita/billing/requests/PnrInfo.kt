/*
 * Holds a PNR and surname pair that Jackson reads from JSON, ignoring unknown keys, and that
 * Android can carry in a Parcel. The Parcel constructor reads the two strings in the same order
 * that writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.billing.requests

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PnrInfo(
    @JsonProperty("pnr")
    val pnr: String?,
    @JsonProperty("surname")
    val surname: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(surname)
    }

    companion object CREATOR : Parcelable.Creator<PnrInfo> {
        override fun createFromParcel(parcel: Parcel): PnrInfo = PnrInfo(parcel)
        override fun newArray(size: Int): Array<PnrInfo?> = arrayOfNulls(size)
    }
}
