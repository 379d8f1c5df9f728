/*
 * Carries flight, booking and passenger fields that Jackson maps to and from JSON under
 * capitalized keys, and that Android can pass between components as a Parcelable. Every property
 * is nullable and starts as null. An instance is built either by the no-argument constructor
 * followed by setters or Jackson binding, or by the Parcel constructor. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, because a Parcel stores values
 * without field names.
 */
package com.midaNo.mobile.model.ita.checkin.deleteSeatChange

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class DeleteSeatChangeRequest: Parcelable {

    @JsonProperty("BookingClass")
    var bookingClass: String? = null

    @JsonProperty("Airline")
    var airline: String? = null

    @JsonProperty("Flight")
    var flight: String? = null

    @JsonProperty("DepartureDate")
    var departureDate: String? = null

    @JsonProperty("Origin")
    var origin: String? = null

    @JsonProperty("Destination")
    var destination: String? = null

    @JsonProperty("Pnr")
    var pnr: String? = null

    /**
     * Each passenger element is itself Parcelable, so the list can travel as a typed list.
     */
    @JsonProperty("DeleteSeatPassenger")
    var deleteSeatPassenger: List<DeleteSeatPassenger>? = null

    @JsonProperty("Language")
    var language: String? = null

    @JsonProperty("Market")
    var market: String? = null

    @JsonProperty("conversationID")
    var conversationID: String? = null

    constructor()

    /**
     * Reads the eleven values back in write order; swapping two lines would silently put, for
     * example, the origin into the flight field.
     */
    constructor(parcel: Parcel) : this() {
        bookingClass = parcel.readString()
        airline = parcel.readString()
        flight = parcel.readString()
        departureDate = parcel.readString()
        origin = parcel.readString()
        destination = parcel.readString()
        pnr = parcel.readString()
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        deleteSeatPassenger = parcel.createTypedArrayList(DeleteSeatPassenger.CREATOR)
        language = parcel.readString()
        market = parcel.readString()
        conversationID = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bookingClass)
        parcel.writeString(airline)
        parcel.writeString(flight)
        parcel.writeString(departureDate)
        parcel.writeString(origin)
        parcel.writeString(destination)
        parcel.writeString(pnr)
        parcel.writeTypedList(deleteSeatPassenger)
        parcel.writeString(language)
        parcel.writeString(market)
        parcel.writeString(conversationID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteSeatChangeRequest> {
        override fun createFromParcel(parcel: Parcel): DeleteSeatChangeRequest {
            return DeleteSeatChangeRequest(parcel)
        }

        override fun newArray(size: Int): Array<DeleteSeatChangeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
