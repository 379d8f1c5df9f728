/*
 * Describes a destination for a list, carrying city, IATA code, country and airport name, plus
 * display data: a viewType, an optional header title, a selection flag and a DestinationType that
 * defaults to STARRED. The full constructor fills every field. The Parcel constructor and
 * writeToParcel move the same eight fields in the same order, because a Parcel is read back by
 * position and not by name.
 */
package com.midaNo.mobile.home.model

import android.os.Parcel
import android.os.Parcelable

class Destination() : Parcelable {

    var cityName: String? = null
    var iataCode: String? = null
    var country: String? = null
    var airportName: String? = null
    var viewType : Int = 1
    var headerTitle:String? = null
    var selected : Boolean? = false
    var type: DestinationType = DestinationType.STARRED

    constructor(
        city: String,
        iata: String,
        country: String,
        airportName: String,
        viewType: Int,
        type: DestinationType,
        headerTitle: String,
        selected : Boolean? = false
    ) : this() {
        this.type = type
        this.cityName = city
        this.iataCode = iata
        this.country = country
        this.viewType = viewType
        this.airportName = airportName
        this.headerTitle = headerTitle
        this.selected = selected
    }

    /**
     * selected and type are read with readValue, so a null selected comes back as null, and a type
     * that does not read back as a DestinationType leaves the STARRED default.
     */
    constructor(parcel: Parcel) : this() {
        cityName = parcel.readString()
        iataCode = parcel.readString()
        country = parcel.readString()
        airportName = parcel.readString()
        viewType = parcel.readInt()
        headerTitle = parcel.readString()
        selected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        (parcel.readValue(DestinationType::class.java.classLoader) as? DestinationType)?.let { type = it }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cityName)
        parcel.writeString(iataCode)
        parcel.writeString(country)
        parcel.writeString(airportName)
        parcel.writeInt(viewType)
        parcel.writeString(headerTitle)
        parcel.writeValue(selected)
        // writeValue stores the enum through its Serializable form, which readValue turns back
        // into the same constant.
        parcel.writeValue(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Destination> {
        override fun createFromParcel(parcel: Parcel): Destination {
            return Destination(parcel)
        }

        override fun newArray(size: Int): Array<Destination?> {
            return arrayOfNulls(size)
        }
    }
}
