/*
 * Models a JSON block with an enabled flag, an endpoint and a list of ticket codes, which Jackson
 * maps through the constructor property names, and lets Android carry it in a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: the nullable
 * flag, then the endpoint, then the list.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class RetroCredit(
        @JsonProperty("isEnabled") val isEnabled: Boolean?,
        @JsonProperty("endpoint") val endpoint: String?,
        @JsonProperty("ticketCodes") val ticketCodes: ArrayList<String>?
) : Parcelable {

    // Nullable booleans are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null flag writes only the 0 marker, so the reader skips the second int; false writes 1
        // then 0, and true writes 1 then 1.
        if (isEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnabled) 1 else 0)
        }
        parcel.writeString(endpoint)
        parcel.writeStringList(ticketCodes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetroCredit> {
        override fun createFromParcel(parcel: Parcel): RetroCredit {
            return RetroCredit(parcel)
        }

        override fun newArray(size: Int): Array<RetroCredit?> {
            return arrayOfNulls(size)
        }
    }
}
