/*
 * Holds an error message and error code read from JSON, ignoring unknown keys, and lets the pair
 * travel through an Android Parcel. writeToParcel writes the two strings in field order, and the
 * Creator reads them back in that same order, so both must change together.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AdditionalClubCardError(
    @JsonProperty("message") val message: String?,
    @JsonProperty("errorCode") val errorCode: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(errorCode)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AdditionalClubCardError> {
        override fun createFromParcel(parcel: Parcel): AdditionalClubCardError =
            AdditionalClubCardError(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<AdditionalClubCardError?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalClubCardError> = Creator()
    }
}
