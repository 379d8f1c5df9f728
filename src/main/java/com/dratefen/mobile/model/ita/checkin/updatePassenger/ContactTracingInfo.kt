/*
 * Holds contact details (two phone numbers with their country codes, an email and a first and last
 * name) that Jackson reads from or writes to JSON, and that Android can pass between components
 * inside a Parcel. Jackson builds the object through the empty constructor and sets each property
 * by its annotated key. The Parcel constructor reads the seven strings in exactly the order
 * writeToParcel writes them, so the two lists must change together.
 */
package com.dratefen.mobile.model.ita.checkin.updatePassenger

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so extra fields in a response
 * do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ContactTracingInfo() : Parcelable {

    @JsonProperty("firstPhoneNumber")
    var firstPhoneNumber: String? = null

    @JsonProperty("secondPhoneNumber")
    var secondPhoneNumber: String? = null

    @JsonProperty("email")
    var email: String? = null

    @JsonProperty("firstName")
    var firstName: String? = null

    @JsonProperty("lastName")
    var lastName: String? = null

    @JsonProperty("countryCode")
    var countryCode: String? = null

    @JsonProperty("secondCountryCode")
    var secondCountryCode: String? = null

    /**
     * Each readString takes the next value in the Parcel, and a null written by writeString comes
     * back as null.
     */
    constructor(parcel: Parcel) : this() {
        firstPhoneNumber = parcel.readString()
        secondPhoneNumber = parcel.readString()
        email = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        countryCode = parcel.readString()
        secondCountryCode = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstPhoneNumber)
        parcel.writeString(secondPhoneNumber)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(countryCode)
        parcel.writeString(secondCountryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContactTracingInfo> {
        override fun createFromParcel(parcel: Parcel): ContactTracingInfo {
            return ContactTracingInfo(parcel)
        }

        override fun newArray(size: Int): Array<ContactTracingInfo?> {
            return arrayOfNulls(size)
        }
    }
}
