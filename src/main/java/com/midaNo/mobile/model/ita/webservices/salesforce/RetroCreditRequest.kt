/*
 * Carries three values sent as a request body. Jackson serializes the getters under the
 * underscore-suffixed keys given by @get:JsonProperty. In a Parcel the values are stored as three
 * strings in declaration order.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON properties are skipped rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RetroCreditRequest(
        @get:JsonProperty("Ticket_Code__c") val ticketCode: String?,
        @get:JsonProperty("Ticket_Number__c") val ticketNumber: String?,
        @get:JsonProperty("Contact__c") val contact: String?): Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them; a null string that was written is
     * read back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
            ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketCode)
        parcel.writeString(ticketNumber)
        parcel.writeString(contact)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RetroCreditRequest> {
        override fun createFromParcel(parcel: Parcel): RetroCreditRequest {
            return RetroCreditRequest(parcel)
        }

        override fun newArray(size: Int): Array<RetroCreditRequest?> {
            return arrayOfNulls(size)
        }
    }

}
