/*
 * Models one of the user's flights for display: pnr, origin and arrival city names, IATA and
 * country codes, flight number, times and a date string, together with a passenger and a list of
 * segments. flightExpanded and loading hold list state and travel through the parcel with the
 * data. The Parcel constructor reads in the same order writeToParcel writes, so both must change
 * together. source is not written to the parcel, so any copy rebuilt from a Parcel has source
 * null.
 */
package com.midaNo.mobile.home.model

import android.os.Parcel
import android.os.Parcelable

class MyFlightModel() : Parcelable {

    var pnr: String? = null
    var arrivalCityName: String? = null
    var arrivalIataCode: String? = null
    var arrivalCountryCode: String? = null
    var originCountryCode: String? = null
    var originCityName: String? = null
    var originIataCode: String? = null
    var flightNumber: String? = null
    var arrivalTime: String? = null
    var originTime: String? = null
    var date: String? = null
    var flightExpanded: Boolean = false
    var passenger: MyFlightPassenger? = null
    var segments: ArrayList<MyFlightSegmentModel>? = null
    var loading: Boolean = false

    /**
     * Kept only in memory; writeToParcel does not include it.
     */
    var source: Source? = null

    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        arrivalCityName = parcel.readString()
        arrivalIataCode = parcel.readString()
        arrivalCountryCode = parcel.readString()
        originCountryCode = parcel.readString()
        originCityName = parcel.readString()
        originIataCode = parcel.readString()
        flightNumber = parcel.readString()
        arrivalTime = parcel.readString()
        originTime = parcel.readString()
        date = parcel.readString()
        flightExpanded = parcel.readByte().toInt() != 0
        // A null passenger written by writeParcelable reads back as null; the class loader lets
        // the nested MyFlightPassenger be found.
        passenger = parcel.readParcelable(MyFlightPassenger::class.java.classLoader)
        loading = parcel.readByte().toInt() != 0
        // createTypedArrayList pairs with writeTypedList, so a null segments list comes back null
        // and an empty one comes back empty.
        segments = parcel.createTypedArrayList(MyFlightSegmentModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(arrivalCityName)
        parcel.writeString(arrivalIataCode)
        parcel.writeString(arrivalCountryCode)
        parcel.writeString(originCountryCode)
        parcel.writeString(originCityName)
        parcel.writeString(originIataCode)
        parcel.writeString(flightNumber)
        parcel.writeString(arrivalTime)
        parcel.writeString(originTime)
        parcel.writeString(date)
        parcel.writeByte((if (flightExpanded) 1 else 0).toByte())
        // The flags argument is passed on so the nested passenger is written under the same
        // conditions as this object.
        parcel.writeParcelable(passenger, flags)
        parcel.writeByte((if (loading) 1 else 0).toByte())
        parcel.writeTypedList(segments)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyFlightModel> {
        override fun createFromParcel(parcel: Parcel): MyFlightModel {
            return MyFlightModel(parcel)
        }

        override fun newArray(size: Int): Array<MyFlightModel?> {
            return arrayOfNulls(size)
        }
    }
}
