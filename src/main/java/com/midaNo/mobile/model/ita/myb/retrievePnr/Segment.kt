/*
 * Represents one flight leg between an Origin and a Destination, with arrival and departure date
 * strings, parsed from JSON and passed through Parcels. airline and flight are Any? and are left
 * out of the parcel, so they read back as null. The two endpoints are nested Parcelables and are
 * written before the dates.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Segment() : Parcelable {
    @JsonProperty("airline")
    var airline: Any? = null

    @JsonProperty("flight")
    var flight: Any? = null

    @JsonProperty("origin")
    var origin: Origin? = null

    @JsonProperty("destination")
    var destination: Destination? = null

    @JsonProperty("arrivalDate")
    var arrivalDate: String? = null

    @JsonProperty("departureDate")
    var departureDate: String? = null

    /**
     * Reads mirror writeToParcel: origin, destination, arrival date, then departure date. The
     * dates stay as raw strings, with no parsing here.
     */
    constructor(parcel: Parcel) : this() {
        origin = parcel.readParcelable(Origin::class.java.classLoader)
        destination = parcel.readParcelable(Destination::class.java.classLoader)
        arrivalDate = parcel.readString()
        departureDate = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(origin, flags)
        parcel.writeParcelable(destination, flags)
        parcel.writeString(arrivalDate)
        parcel.writeString(departureDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Segment> {
        override fun createFromParcel(parcel: Parcel): Segment {
            return Segment(parcel)
        }

        override fun newArray(size: Int): Array<Segment?> {
            return arrayOfNulls(size)
        }
    }
}
