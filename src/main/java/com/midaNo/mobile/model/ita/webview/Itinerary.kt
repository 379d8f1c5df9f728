/*
 * Carries a departure date-time with origin and destination location codes through an Android
 * Parcel as three strings, kept as given and not parsed.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class Itinerary(
        val departureDateTime: String,
        val originLocationCode: String,
        val destinationLocationCode: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(departureDateTime)
        out.writeString(originLocationCode)
        out.writeString(destinationLocationCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Itinerary> = object : Parcelable.Creator<Itinerary> {

            override fun createFromParcel(parcel: Parcel): Itinerary {
                // The read order must match writeToParcel, or origin and destination would
                // silently swap; a null string makes !! throw.
                return Itinerary(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Itinerary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
