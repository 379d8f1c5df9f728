/*
 * Pairs a nullable enabled flag with an endpoint string for JSON mapping and Parcel transfer.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AccountBalance(
    @JsonProperty("isEnabled") val isEnabled: Boolean?,
    @JsonProperty("endpoint") val endpoint: String?
) : Parcelable {
    /**
     * isEnabled takes two ints, a presence flag and then 1 or 0, so null, false and true are
     * stored as 0, then 1 0, then 1 1. The endpoint string follows in the same order writeToParcel
     * uses.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnabled == true) 1 else 0)
        }
        parcel.writeString(endpoint)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AccountBalance> {
        override fun createFromParcel(parcel: Parcel): AccountBalance {
            return AccountBalance(parcel)
        }

        override fun newArray(size: Int): Array<AccountBalance?> {
            return arrayOfNulls(size)
        }
    }
}
