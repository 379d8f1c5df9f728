/*
 * Holds five string values that Jackson serializes under capitalized keys such as PNR and
 * FirstName; the class is also parcelable so it can travel between Android components. The parcel
 * layout is the five strings in declaration order. writeToParcel and the Parcel constructor must
 * keep that order matched, since each value is read by position.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GetRetrievePNRRequest() : Parcelable {
    /**
     * The JSON key is upper-case PNR while the property is pnr; Jackson uses the annotation's name
     * both when reading and when writing.
     */
    @field:JsonProperty("PNR")
    var pnr: String? = null

    @field:JsonProperty("FirstName")
    var firstName: String? = null

    @field:JsonProperty("LanguageCode")
    var languageCode: String? = null

    @field:JsonProperty("LastName")
    var lastName: String? = null

    @field:JsonProperty("MarketCode")
    var marketCode: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns null for it, so unset fields survive the
        // round trip.
        parcel.writeString(pnr)
        parcel.writeString(firstName)
        parcel.writeString(languageCode)
        parcel.writeString(lastName)
        parcel.writeString(marketCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetRetrievePNRRequest> {
        override fun createFromParcel(parcel: Parcel): GetRetrievePNRRequest {
            return GetRetrievePNRRequest(parcel)
        }

        override fun newArray(size: Int): Array<GetRetrievePNRRequest?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        firstName = parcel.readString()
        languageCode = parcel.readString()
        lastName = parcel.readString()
        marketCode = parcel.readString()
    }
}
