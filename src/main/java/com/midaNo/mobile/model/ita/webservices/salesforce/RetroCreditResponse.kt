/*
 * Holds the id and success flag parsed from a response, ignores any other JSON properties, and
 * lets Android pass the object through a Parcel. The id string is written first, then the nullable
 * success flag, and the Parcel constructor reads them back in that order.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RetroCreditResponse(@JsonProperty("id") val id: String?,
                               @JsonProperty("success") val success: Boolean?) : Parcelable {

    // Nullable booleans are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // With success = true the parcel gets 1, 1; with null it gets a single 0, which the
        // constructor sees and then stops reading.
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetroCreditResponse> {
        override fun createFromParcel(parcel: Parcel): RetroCreditResponse {
            return RetroCreditResponse(parcel)
        }

        override fun newArray(size: Int): Array<RetroCreditResponse?> {
            return arrayOfNulls(size)
        }
    }
}
