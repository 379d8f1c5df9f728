/*
 * Describes one record holding a pnr, its creation date, a device id and a subscriber key, all
 * nullable and mutable strings read from JSON with unknown keys ignored. Parcel support writes the
 * four strings in declaration order, and the Creator reads them back in that order.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce.c360

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class PnrItem(
        @JsonProperty("pnr") var pnr: String?,
        @JsonProperty("pnrCreatedDate") var pnrCreatedDate: String?,
        @JsonProperty("deviceId") var deviceId: String?,
        @JsonProperty("subscriberKey") var subscriberKey: String?
) : Parcelable {

        /**
         * All four fields share one type, so a change in order here that is not mirrored in
         * createFromParcel compiles but swaps values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(pnr)
                parcel.writeString(pnrCreatedDate)
                parcel.writeString(deviceId)
                parcel.writeString(subscriberKey)
        }

        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<PnrItem> {
                override fun createFromParcel(parcel: Parcel): PnrItem =
                        PnrItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
                override fun newArray(size: Int): Array<PnrItem?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PnrItem> = Creator()
        }
}
