/*
 * Holds the three string fields of the token returned by a token request, with Jackson mapping the
 * JSON key emissione onto the property emmissione. Parcel reading and writing both follow the
 * order token, emmissione, checkin.
 */
package com.midaNo.mobile.model.ita.checkin.edicolaDigitale

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EdicolaDigitaleToken() : Parcelable {
    @field:JsonProperty("token") var token: String? = null
    @field:JsonProperty("emissione") var emmissione: String? = null
    @field:JsonProperty("checkin") var checkin: String? = null

    /**
     * Each readString returns null where writeString stored a null, so null fields round-trip
     * unchanged.
     */
    constructor(parcel: Parcel) : this() {
        token = parcel.readString()
        emmissione = parcel.readString()
        checkin = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(emmissione)
        parcel.writeString(checkin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EdicolaDigitaleToken> {
        override fun createFromParcel(parcel: Parcel): EdicolaDigitaleToken {
            return EdicolaDigitaleToken(parcel)
        }

        override fun newArray(size: Int): Array<EdicolaDigitaleToken?> {
            return arrayOfNulls(size)
        }
    }
}
