/*
 * Carries one flight summary between Android components: origin and arrival city names and IATA
 * codes, flight number, times, a date split into day, month and year strings, and three flags. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, since a
 * Parcel has no keys; adding a field means adding it at the same position in both. Each flag
 * travels as one byte, 1 for true and 0 for false. A Flight built with the no-argument constructor
 * starts with isEnabled true and the other two flags false.
 */
package com.midaNo.mobile.home.model

import android.os.Parcel
import android.os.Parcelable

class Flight() : Parcelable {

    var arrivalCityName: String? = null
    var arrivalIataCode: String? = null
    var originCityName: String? = null
    var originIataCode: String? = null
    var flightNumber: String? = null
    var arrivalTime: String? = null
    var originTime: String? = null
    var day: String? = null
    var month: String? = null
    var year: String? = null
    var travelDay : Boolean = false
    var isEnabled : Boolean = true
    var isCambioVolo : Boolean = false

    constructor(parcel: Parcel) : this() {
        arrivalCityName = parcel.readString()
        arrivalIataCode = parcel.readString()
        originCityName = parcel.readString()
        originIataCode = parcel.readString()
        flightNumber = parcel.readString()
        arrivalTime = parcel.readString()
        originTime = parcel.readString()
        day = parcel.readString()
        month = parcel.readString()
        year = parcel.readString()
        // Any nonzero byte reads as true, so only an exact 0 gives false.
        travelDay = parcel.readByte().toInt() != 0
        isEnabled = parcel.readByte().toInt() != 0
        isCambioVolo = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arrivalCityName)
        parcel.writeString(arrivalIataCode)
        parcel.writeString(originCityName)
        parcel.writeString(originIataCode)
        parcel.writeString(flightNumber)
        parcel.writeString(arrivalTime)
        parcel.writeString(originTime)
        parcel.writeString(day)
        parcel.writeString(month)
        parcel.writeString(year)
        // The three flag bytes must keep this order, matching the reads in the Parcel constructor.
        parcel.writeByte((if (travelDay) 1 else 0).toByte())
        parcel.writeByte((if (isEnabled) 1 else 0).toByte())
        parcel.writeByte((if (isCambioVolo) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Flight> {
        override fun createFromParcel(parcel: Parcel): Flight {
            return Flight(parcel)
        }

        override fun newArray(size: Int): Array<Flight?> {
            return arrayOfNulls(size)
        }
    }
}
