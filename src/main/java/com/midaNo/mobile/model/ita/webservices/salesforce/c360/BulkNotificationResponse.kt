/*
 * Models a status, a numeric code and a message from JSON, with unknown keys ignored, and makes
 * them Parcelable as string, int, string in that order. Unlike the other models here, all three
 * properties are non-null and mutable.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce.c360

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BulkNotificationResponse(
        @JsonProperty("status") var status: String,
        @JsonProperty("code") var code: Int,
        @JsonProperty("message") var message: String
) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(status)
                parcel.writeInt(code)
                parcel.writeString(message)
        }

        override fun describeContents(): Int = 0

        class Creator : Parcelable.Creator<BulkNotificationResponse> {
                /**
                 * The !! asserts throw NullPointerException if a null string is read, matching the
                 * non-null property types; the code int is read between them to follow the write
                 * order.
                 */
                override fun createFromParcel(parcel: Parcel): BulkNotificationResponse =
                        BulkNotificationResponse(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
                override fun newArray(size: Int): Array<BulkNotificationResponse?> = arrayOfNulls(size)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BulkNotificationResponse> = Creator()
        }
}
