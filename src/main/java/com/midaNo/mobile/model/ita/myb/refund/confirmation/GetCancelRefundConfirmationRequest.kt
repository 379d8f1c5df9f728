/*
 * Bundles the booking reference, the passenger's first and last name, a language code and a market
 * code for a cancel-refund confirmation call, with JSON keys set by the annotations. It is also
 * Parcelable: the Parcel constructor reads five strings in the order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.myb.refund.confirmation

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GetCancelRefundConfirmationRequest() : Parcelable {

    @JsonProperty("PNR")
    var pnr: String? = null

    @JsonProperty("FirstName")
    var firstName: String? = null

    @JsonProperty("LanguageCode")
    var languageCode: String? = null

    @JsonProperty("LastName")
    var lastName: String? = null

    @JsonProperty("MarketCode")
    var marketCode: String? = null

    /**
     * The order here is pnr, firstName, languageCode, lastName, marketCode. If only one side were
     * reordered, each value would land in the wrong field, for example a language code in
     * firstName.
     */
    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        firstName = parcel.readString()
        languageCode = parcel.readString()
        lastName = parcel.readString()
        marketCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(firstName)
        parcel.writeString(languageCode)
        parcel.writeString(lastName)
        parcel.writeString(marketCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCancelRefundConfirmationRequest> {
        override fun createFromParcel(parcel: Parcel): GetCancelRefundConfirmationRequest {
            return GetCancelRefundConfirmationRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetCancelRefundConfirmationRequest?> {
            return arrayOfNulls(size)
        }
    }
}
