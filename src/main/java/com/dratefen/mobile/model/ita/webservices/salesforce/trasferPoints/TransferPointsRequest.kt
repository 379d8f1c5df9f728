/*
 * Carries a points-transfer request that Jackson reads from or writes to JSON: a frequent flyer
 * value, the traveler's first and last name, and the number of points. It also passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must agree on
 * order: three strings, then the flagged points count.
 */
package com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TransferPointsRequest(
        @JsonProperty("frequentFlyer")
        val frequentFlyer: String?,
        @JsonProperty("firstName")
        val firstName: String?,
        @JsonProperty("lastName")
        val lastName: String?,
        @JsonProperty("transferredPoints")
        val transferredPoints: Int?
) : Parcelable {

    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt()
    )

    /**
     * Strings go in without flags because writeString accepts null. An Int has no null form in a
     * Parcel, so transferredPoints gets a 0 or 1 flag first, and 250 is written as 1, 250.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(frequentFlyer)
        dest.writeString(firstName)
        dest.writeString(lastName)
        if (transferredPoints == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(transferredPoints)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferPointsRequest> = object : Parcelable.Creator<TransferPointsRequest> {
            override fun createFromParcel(source: Parcel): TransferPointsRequest = TransferPointsRequest(source)
            override fun newArray(size: Int): Array<TransferPointsRequest?> = arrayOfNulls(size)
        }
    }
}
