/*
 * Holds the status and error strings returned for a cancel-refund confirmation. Jackson fills them
 * from JSON, and the object is passed between Android components as a Parcel, with status written
 * and read first.
 */
package com.midaNo.mobile.model.ita.myb.refund.confirmation

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GetCancelRefundConfirmationResponse() : Parcelable {

    @JsonProperty("status")
    var status: String? = null

    @JsonProperty("error")
    var error: String? = null

    constructor(parcel: Parcel) : this() {
        status = parcel.readString()
        error = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR gives the class the static CREATOR field that Android looks up to
     * rebuild instances. newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<GetCancelRefundConfirmationResponse> {
        override fun createFromParcel(parcel: Parcel): GetCancelRefundConfirmationResponse {
            return GetCancelRefundConfirmationResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetCancelRefundConfirmationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
