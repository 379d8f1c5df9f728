/*
 * Carries the lookup data for a cancel-and-refund start: booking reference, passenger names,
 * language and market. Jackson uses the capitalised JSON names given in the annotations, so the
 * keys on the wire differ from the Kotlin property names. All five fields are nullable strings,
 * parcelled in one fixed order.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GetCancelRefundInitRequest() : Parcelable {
    /**
     * This field is serialised as "PNR", not "pnr". Renaming the property keeps the wire key,
     * while editing the annotation changes it.
     */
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

    constructor(parcel: Parcel) : this() {
        // Each read here mirrors a write in writeToParcel, field by field. Inserting a field on
        // only one side would shift every later string into the wrong property.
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

    companion object CREATOR : Parcelable.Creator<GetCancelRefundInitRequest> {
        override fun createFromParcel(parcel: Parcel): GetCancelRefundInitRequest {
            return GetCancelRefundInitRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetCancelRefundInitRequest?> {
            return arrayOfNulls(size)
        }
    }
}
