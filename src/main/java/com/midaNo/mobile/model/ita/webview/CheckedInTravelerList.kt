/*
 * Wraps a list of checked-in travelers, each with an order id and a name, which Jackson parses
 * from JSON while ignoring unknown keys. Both the wrapper and each entry are Parcelable. The outer
 * writeToParcel and constructor frame the list with a presence flag and a size, and each element
 * with its own flag. The nested CheckedInTraveler writes its three strings itself. The reading
 * order must match the writing order exactly, or every following value is misread.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CheckedInTravelerList(
        @JsonProperty("checkedInTravelerList")
        val checkedInTravelerList: List<CheckedInTraveler?>?
) : Parcelable {

    // A presence flag precedes the list and each of its elements
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<CheckedInTraveler?>(size)
                var index = 0
                // Loops exactly size times. A size of 0 therefore gives an empty list rather than
                // null, so empty and absent lists stay distinct after a round trip.
                while (index != size) {
                    list.add(if (source.readInt() == 0) null else CheckedInTraveler.CREATOR.createFromParcel(source))
                    index++
                }
                list
            }
    )

    /**
     * Mirrors the constructor. A list of [traveler, null] is written as the ints 1 and 2, then a 1
     * followed by the traveler's three strings, then 0, while a null list is just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (checkedInTravelerList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(checkedInTravelerList.size)
            for (element in checkedInTravelerList) {
                if (element == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    element.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckedInTravelerList> = object : Parcelable.Creator<CheckedInTravelerList> {
            override fun createFromParcel(source: Parcel): CheckedInTravelerList = CheckedInTravelerList(source)
            override fun newArray(size: Int): Array<CheckedInTravelerList?> = arrayOfNulls(size)
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CheckedInTraveler(
            @JsonProperty("orderId")
            val orderId: String?,
            @JsonProperty("firstName")
            val firstName: String?,
            @JsonProperty("lastName")
            val lastName: String?
    ) : Parcelable {

        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString()
        )

        /**
         * No flags are needed here because writeString carries null itself. The constructor reads
         * the three strings in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(orderId)
            dest.writeString(firstName)
            dest.writeString(lastName)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CheckedInTraveler> = object : Parcelable.Creator<CheckedInTraveler> {
                override fun createFromParcel(source: Parcel): CheckedInTraveler = CheckedInTraveler(source)
                override fun newArray(size: Int): Array<CheckedInTraveler?> = arrayOfNulls(size)
            }
        }
    }
}
