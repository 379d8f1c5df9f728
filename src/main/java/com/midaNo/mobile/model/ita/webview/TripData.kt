/*
 * TripData wraps an optional PageTripData for Jackson mapping and Parcel transport. A leading int
 * flag marks whether the nested object's fields follow, so the reading constructor and
 * writeToParcel must keep the same order.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TripData(
    @JsonProperty("pageTripData")
    val pageTripData: PageTripData?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) PageTripData.CREATOR.createFromParcel(parcel) else null },
    )

    override fun describeContents(): Int = 0
    /**
     * Writes 1 followed by the nested fields, or only 0 when pageTripData is null; the constructor
     * reads this flag before deciding whether to parse more.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
        pageTripData?.let {
            writeInt(1)
            it.writeToParcel(out, flags)
        } ?: writeInt(0)
    }
}
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripData> = object : Parcelable.Creator<TripData> {
            override fun createFromParcel(parcel: Parcel) = TripData(parcel)
            override fun newArray(size: Int) = kotlin.arrayOfNulls<TripData>(size)
        }
    }
}
