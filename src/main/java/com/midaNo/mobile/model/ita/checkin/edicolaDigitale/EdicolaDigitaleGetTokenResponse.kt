/*
 * Holds the result of a token request: an optional nested EdicolaDigitaleToken, a nullable success
 * flag and two status strings. It is read from JSON with unknown keys ignored and passed around as
 * a Parcelable. The token's own parcel layout is nested inside this one, so the field order of
 * both classes matters.
 */
package com.midaNo.mobile.model.ita.checkin.edicolaDigitale

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class EdicolaDigitaleGetTokenResponse() : Parcelable {
    @field:JsonProperty("giftToken") var giftToken: EdicolaDigitaleToken? = null
    @field:JsonProperty("success") var success: Boolean? = null
    @field:JsonProperty("statusCode") var statusCode: String? = null
    @field:JsonProperty("messageDescription") var messageDescription: String? = null

    constructor(parcel: Parcel) : this() {
        // Uses the token class's class loader to find its CREATOR; a null token written by
        // writeParcelable comes back as null.
        giftToken = parcel.readParcelable(EdicolaDigitaleToken::class.java.classLoader)
        // writeValue and readValue keep a type tag, so a null success survives the round trip as
        // null instead of becoming false; the safe cast gives null for any other stored type.
        success = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        statusCode = parcel.readString()
        messageDescription = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(giftToken, flags)
        parcel.writeValue(success)
        parcel.writeString(statusCode)
        parcel.writeString(messageDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EdicolaDigitaleGetTokenResponse> {
        override fun createFromParcel(parcel: Parcel): EdicolaDigitaleGetTokenResponse {
            return EdicolaDigitaleGetTokenResponse(parcel)
        }

        override fun newArray(size: Int): Array<EdicolaDigitaleGetTokenResponse?> {
            return arrayOfNulls(size)
        }
    }
}
