/*
 * Wraps a single corporate number for a request. Jackson serializes it through the getter under
 * the named key, and the Parcelable methods store and restore that one string.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PMIRequest(
        @get:JsonProperty("FQBT") val corporateNumber: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.corporateNumber)
    }

    class Creator : Parcelable.Creator<PMIRequest> {
        /**
         * Reads back the single string written by writeToParcel, so a null written there comes
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): PMIRequest {
            return PMIRequest(
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PMIRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PMIRequest> = Creator()
    }
}
