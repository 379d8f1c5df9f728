/*
 * Holds an optional active flag and an assigned tier read from JSON, and flattens them into a
 * Parcel. A Parcel has no nullable boolean, so writeToParcel encodes isActive as a presence int
 * followed by the value, and createFromParcel reverses that before reading the tier string.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce.additionalClubCard

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class IsActiveAdditionalClubCardResponse(
    @JsonProperty("isActive") val isActive: Boolean?,
    @JsonProperty("assignedTier") val assignedTier: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null flag is written as 0; otherwise a 1 marker is followed by the value.
        val isActive = isActive
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        parcel.writeString(assignedTier)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<IsActiveAdditionalClubCardResponse> {
        /**
         * For example, ints 1 then 0 give false and 1 then 1 give true, while a lone 0 gives null
         * with no second int read, so the tier string is read next.
         */
        override fun createFromParcel(parcel: Parcel): IsActiveAdditionalClubCardResponse =
            IsActiveAdditionalClubCardResponse(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        override fun newArray(size: Int): Array<IsActiveAdditionalClubCardResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IsActiveAdditionalClubCardResponse> = Creator()
    }
}
