/*
 * Holds the four string fields of a token request, mapped to JSON keys by Jackson and passed
 * between Android components as a Parcelable. The parcel constructor reads the fields in the same
 * order that writeToParcel writes them, so a new field must be added to both at the same position.
 */
package com.midaNo.mobile.model.ita.checkin.edicolaDigitale

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EdicolaDigitaleGetTokenRequest() : Parcelable {
    @field:JsonProperty("language") var language: String? = null
    @field:JsonProperty("Pnr") var pnr: String? = null
    @field:JsonProperty("Origin") var origin: String? = null
    @field:JsonProperty("Origin_date") var originDate: String? = null

    /**
     * Reads language, pnr, origin and originDate in that order; a mismatch with writeToParcel
     * would put values into the wrong fields without any error.
     */
    constructor(parcel: Parcel) : this() {
        language = parcel.readString()
        pnr = parcel.readString()
        origin = parcel.readString()
        originDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(pnr)
        parcel.writeString(origin)
        parcel.writeString(originDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EdicolaDigitaleGetTokenRequest> {
        override fun createFromParcel(parcel: Parcel): EdicolaDigitaleGetTokenRequest {
            return EdicolaDigitaleGetTokenRequest(parcel)
        }

        override fun newArray(size: Int): Array<EdicolaDigitaleGetTokenRequest?> {
            return arrayOfNulls(size)
        }
    }
}
