/*
 * Carries a frequent flyer value, a first name and a last name, mapped to JSON keys with unknown
 * keys ignored and made Parcelable for passing between Android components. Serialization is
 * positional: writeToParcel emits three strings and createFromParcel consumes three in the same
 * order.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AdditionalClubCardRequest(
    @JsonProperty("frequentFlyer") val frequentFlyer: String?,
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?
) : Parcelable {

    /**
     * All three fields are strings, so reordering these writes without matching the constructor
     * arguments in createFromParcel still compiles but silently swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(frequentFlyer)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AdditionalClubCardRequest> {
        override fun createFromParcel(parcel: Parcel): AdditionalClubCardRequest =
            AdditionalClubCardRequest(parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<AdditionalClubCardRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalClubCardRequest> = Creator()
    }
}
