/*
 * Wraps a nullable list of PnrInfo entries sent as the search key of a billing search, using
 * Jackson for JSON and Parcelable for passing between Android components. The Parcel constructor
 * and writeToParcel share one layout: a presence flag, a size and then each entry.
 */
package com.midaNo.mobile.model.ita.billing.requests

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchBillingRequest(
    @JsonProperty("search")
    var search: ArrayList<PnrInfo>?,
) : Parcelable {
    // List format: presence flag (0 = null), then size and the items
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<PnrInfo>(size)
            var index = 0
            // Reads exactly size entries, so a size of 2 consumes two PnrInfo blocks of two
            // strings each.
            while (index != size) {
                // Entries are decoded by PnrInfo's own creator, so their layout follows
                // PnrInfo.writeToParcel.
                list.add(PnrInfo.CREATOR.createFromParcel(parcel))
                index++
            }
            list
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = search
        if (list == null) {
            parcel.writeInt(0)
        } else {
            // A present but empty list is written as 1 then 0 and is read back as an empty list,
            // not null.
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (info in list) {
                info.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchBillingRequest> {
        override fun createFromParcel(parcel: Parcel): SearchBillingRequest {
            return SearchBillingRequest(parcel)
        }

        override fun newArray(size: Int): Array<SearchBillingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
