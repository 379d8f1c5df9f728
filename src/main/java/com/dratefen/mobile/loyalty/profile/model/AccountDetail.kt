/*
 * Holds one account's profile as eleven nullable strings that Jackson fills from a JSON object and
 * that Android components can pass to each other as a Parcelable. Jackson builds it through the
 * empty constructor and then sets each field by its JSON key. writeToParcel and the Parcel
 * constructor move the same fields in the same order, so a field added to one must be added to the
 * other at the same position.
 */
package com.dratefen.mobile.loyalty.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra keys in the JSON are skipped rather than failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class AccountDetail() : Parcelable {
    @JsonProperty("id")
    var id: String? = null

    @JsonProperty("FirstName")
    var firstName: String? = null

    @JsonProperty("LastName")
    var lastName: String? = null

    @JsonProperty("Phone")
    var phone: String? = null

    @JsonProperty("PersonEmail")
    var personEmail: String? = null

    @JsonProperty("PersonBirthdate")
    var personBirthdate: String? = null

    /**
     * The JSON key is PersonMailingStreet, so the property's own spelling plays no part in
     * mapping.
     */
    @JsonProperty("PersonMailingStreet")
    var personaMailingStreet: String? = null

    @JsonProperty("PersonMailingCity")
    var personaMailingCity: String? = null

    @JsonProperty("PersonMailingState")
    var personaMailingState: String? = null

    @JsonProperty("PersonMailingPostalCode")
    var personaMailingPostalCode: String? = null

    @JsonProperty("PersonMailingCountry")
    var personaMailingCountry: String? = null

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a field written as
     * null reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        phone = parcel.readString()
        personEmail = parcel.readString()
        personBirthdate = parcel.readString()
        personaMailingStreet = parcel.readString()
        personaMailingCity = parcel.readString()
        personaMailingState = parcel.readString()
        personaMailingPostalCode = parcel.readString()
        personaMailingCountry = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(personEmail)
        parcel.writeString(personBirthdate)
        parcel.writeString(personaMailingStreet)
        parcel.writeString(personaMailingCity)
        parcel.writeString(personaMailingState)
        parcel.writeString(personaMailingPostalCode)
        parcel.writeString(personaMailingCountry)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AccountDetail> {
        override fun createFromParcel(parcel: Parcel): AccountDetail {
            return AccountDetail(parcel)
        }

        override fun newArray(size: Int): Array<AccountDetail?> {
            return arrayOfNulls(size)
        }
    }
}
