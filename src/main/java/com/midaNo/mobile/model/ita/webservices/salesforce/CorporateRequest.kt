/*
 * Holds a corporate number and corporate email for a request body. Jackson serializes each value
 * through its getter under the named JSON key. The Parcelable methods let the object pass between
 * Android components by writing and reading the two strings in the same fixed order.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CorporateRequest(
        @get:JsonProperty("FQBT") val corporateNumber: String?,
        @get:JsonProperty("corporateEmail") val corporateEmail: String?) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.corporateNumber)
        out.writeString(this.corporateEmail)
    }

    class Creator : Parcelable.Creator<CorporateRequest> {
        override fun createFromParcel(parcel: Parcel): CorporateRequest {
            return CorporateRequest(parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CorporateRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CorporateRequest> = Creator()
    }
}
