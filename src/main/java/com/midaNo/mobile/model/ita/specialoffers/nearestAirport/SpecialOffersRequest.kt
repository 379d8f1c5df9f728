/*
 * Carries a city code and an optional result limit. Jackson maps it to and from JSON, and Android
 * passes it between components as a Parcelable. The Parcel constructor must read the fields in the
 * order writeToParcel writes them: the string, a presence flag, then the limit.
 */
package com.midaNo.mobile.model.ita.specialoffers.nearestAirport

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SpecialOffersRequest(
    @JsonProperty("cityCode") val cityCode: String?,
    @JsonProperty("limit") val limit: Int?
) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityCode)
        // A null limit writes a single 0, while a limit of 5 writes 1 and then 5, so the reader
        // knows whether a second int follows.
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(limit)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpecialOffersRequest> {
        override fun createFromParcel(parcel: Parcel): SpecialOffersRequest {
            return SpecialOffersRequest(parcel)
        }

        override fun newArray(size: Int): Array<SpecialOffersRequest?> {
            return arrayOfNulls(size)
        }
    }
}
