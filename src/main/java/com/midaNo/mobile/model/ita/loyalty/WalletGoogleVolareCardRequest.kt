/*
 * Holds loyalty card details for a wallet card request: tier, name, code, account ID, expiration
 * date and language, under JSON keys that begin with a capital letter. Jackson builds it through
 * the empty constructor. Android rebuilds it from a Parcel, and the Parcel constructor must read
 * the seven strings in the same order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class WalletGoogleVolareCardRequest() : Parcelable {

    /**
     * The JSON key differs in case from the Kotlin name, so the annotation, not the property name,
     * decides the key; for example, tier maps to "Tier" and firstname maps to "FirstName".
     */
    @JsonProperty("Tier")
    var tier: String? = null

    @JsonProperty("FirstName")
    var firstname: String? = null

    @JsonProperty("LastName")
    var lastname: String? = null

    @JsonProperty("Code")
    var code: String? = null

    @JsonProperty("AccountID")
    var accountID: String? = null

    @JsonProperty("ExpirationDate")
    var expirationDate: String? = null

    @JsonProperty("Language")
    var language: String? = null

    constructor(parcel: Parcel) : this() {
        tier = parcel.readString()
        firstname = parcel.readString()
        lastname = parcel.readString()
        code = parcel.readString()
        accountID = parcel.readString()
        expirationDate = parcel.readString()
        language = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tier)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(code)
        parcel.writeString(accountID)
        parcel.writeString(expirationDate)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WalletGoogleVolareCardRequest> {
        override fun createFromParcel(parcel: Parcel): WalletGoogleVolareCardRequest {
            return WalletGoogleVolareCardRequest(parcel)
        }

        override fun newArray(size: Int): Array<WalletGoogleVolareCardRequest?> {
            return arrayOfNulls(size)
        }
    }
}
