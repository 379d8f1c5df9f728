/*
 * Carries an id and a nullable success flag read from JSON, ignoring unknown keys, and flattens
 * them into a Parcel so the Creator can rebuild an equal object.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CorporateResponse(
        @JsonProperty("id") val id: String?,
        @JsonProperty("success") val success: Boolean?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        // Presence flag followed by the value
        if (this.success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.success) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<CorporateResponse> {
        override fun createFromParcel(parcel: Parcel): CorporateResponse {
            // The first int read is the presence flag. For example, success=false is written as 1,
            // 0 and read back as flag 1, then 0 != 0, which gives false. A null success writes
            // only 0, so nothing further is read.
            return CorporateResponse(parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CorporateResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorporateResponse> = Creator()
    }
}
