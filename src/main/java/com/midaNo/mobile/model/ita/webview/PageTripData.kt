/*
 * Maps a trip record from JSON and makes it Parcelable. The record holds an id, a creation point
 * of sale, a creation time, an air section, travelers and a group-booking flag. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back by position in that same order,
 * so the two must change together. Strings are written directly. Every other nullable field is
 * preceded by an int flag, 1 when present and 0 when null.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PageTripData(
    @JsonProperty("id") val id: String?,
    @JsonProperty("creationPointOfSale") val creationPointOfSale: CreationPointOfSale?,
    @JsonProperty("creationDateTime") val creationDateTime: String?,
    @JsonProperty("air") val air: Air?,
    @JsonProperty("travelers") val travelers: List<Traveler>?,
    @JsonProperty("isGroupBooking") val isGroupBooking: Boolean?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)

        // Nested objects follow their flag with their own writeToParcel output and are rebuilt by
        // their own CREATOR.
        creationPointOfSale.let {
            if (it != null) {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } else out.writeInt(0)
        }
        out.writeString(creationDateTime)
        air.let {
            if (it != null) {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } else out.writeInt(0)
        }

        // List layout is a presence flag, then the size, then a flag and the payload for each
        // element; two travelers with the second null give 1, 2, 1, traveler bytes, 0.
        travelers.let {

            if (it != null) {
                out.writeInt(1)
                out.writeInt(it.size)
                it.forEach { traveler: Traveler? ->
                    if (traveler != null) {
                        out.writeInt(1)
                        traveler.writeToParcel(out, flags)
                    } else out.writeInt(0)
                }
            } else out.writeInt(0)
        }

        // The Boolean takes two ints, presence and then value: null gives 0, true gives 1, 1, and
        // false gives 1, 0.
        isGroupBooking.let {
            if (it != null) {
                out.writeInt(1)
                out.writeInt(if (it) 1 else 0)
            } else {
                out.writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PageTripData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PageTripData {
            return PageTripData(
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else CreationPointOfSale.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else Air.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) {
                    // The size read here fixes the number of lambda calls, and each call consumes
                    // its own element flag.
                    List(parcel.readInt()) {
                        if (parcel.readInt() == 0) null
                        else Traveler.CREATOR.createFromParcel(parcel)
                    } as List<Traveler>
                } else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0
                else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PageTripData>(size)
    }
}
