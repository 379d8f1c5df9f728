/*
 * Holds one leg's origin and arrival city names, IATA codes, times and flight number, and parcels
 * them in a fixed order. It can also ask BusSegmentChecker whether the leg is a bus segment. The
 * Parcel constructor reads the seven strings in exactly the order writeToParcel writes them.
 */
package com.midaNo.mobile.home.model

import android.os.Parcel
import android.os.Parcelable

import com.midaNo.mobile.model.ita.checkin.searchByPnr.Destination
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Origin
import com.midaNo.mobile.model.ita.checkin.searchByPnr.Segment

import bus.BusSegmentChecker

import java.io.IOException

class MyFlightSegmentModel() : Parcelable {

    var arrivalCityName : String? = null
    var arrivalIataCode : String? = null
    var originCityName : String? = null
    var originIataCode : String? = null
    var flightNumber : String? = null

    var arrivalTime: String? = null
    var originTime: String? = null

    constructor(parcel: Parcel) : this() {
        arrivalCityName = parcel.readString()
        arrivalIataCode = parcel.readString()
        originCityName = parcel.readString()
        originIataCode = parcel.readString()
        flightNumber = parcel.readString()
        arrivalTime = parcel.readString()
        originTime = parcel.readString()
    }

    /**
     * Builds a new Segment holding only the origin and arrival codes, so the check sees nothing
     * else. Names, times and flight number are not passed on, and an IOException from the checker
     * reaches the caller.
     */
    @Throws(IOException::class)
    fun isBus():Boolean {
        val segment = Segment()
        val origin = Origin()
        origin.code = originIataCode
        segment.origin = origin

        val destination = Destination()
        destination.code = arrivalIataCode
        segment.destination = destination

        return BusSegmentChecker.isBusSegment(segment)
    }

    /**
     * The field order here must match the Parcel constructor. A new field has to be added at the
     * same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arrivalCityName)
        parcel.writeString(arrivalIataCode)
        parcel.writeString(originCityName)
        parcel.writeString(originIataCode)
        parcel.writeString(flightNumber)
        parcel.writeString(arrivalTime)
        parcel.writeString(originTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyFlightSegmentModel> {
        override fun createFromParcel(parcel: Parcel): MyFlightSegmentModel {
            return MyFlightSegmentModel(parcel)
        }

        override fun newArray(size: Int): Array<MyFlightSegmentModel?> {
            return arrayOfNulls(size)
        }
    }
}
