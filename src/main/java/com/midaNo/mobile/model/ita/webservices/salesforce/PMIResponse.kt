/*
 * Has the same shape as the corporate response: an id and a nullable success flag taken from JSON,
 * ignoring unknown keys. Both are written to a Parcel in a fixed order for the Creator to read
 * back.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PMIResponse(
        @JsonProperty("id") val id: String?,
        @JsonProperty("success") val success: Boolean?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Presence flag followed by the value
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<PMIResponse> {
        override fun createFromParcel(parcel: Parcel): PMIResponse {
            // Arguments are evaluated left to right, so the id string is read before the flag
            // ints. A flag of 0 yields null without consuming a value int.
            return PMIResponse(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PMIResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMIResponse> = Creator()
    }
}
