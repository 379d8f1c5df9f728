/*
 * Groups the origin, destination, segments and date strings of a flight set, as read from JSON and
 * passed as a Parcelable. Origin and Destination travel as nested Parcelables, each rebuilt with
 * its own class loader. segments and marketAreaCode are not written, so an instance rebuilt from a
 * parcel has them null.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Flights() : Parcelable {
    @field:JsonProperty("marketAreaCode")
    var marketAreaCode: Any? = null

    @field:JsonProperty("segments")
    var segments: ArrayList<Segment?>? = null

    @field:JsonProperty("origin")
    var origin: Origin? = null

    @field:JsonProperty("destination")
    var destination: Destination? = null

    @field:JsonProperty("arrivalDate")
    var arrivalDate: String? = null

    @field:JsonProperty("departureDate")
    var departureDate: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the class name before the object, or a null marker, so a null
        // origin or destination reads back as null.
        parcel.writeParcelable(origin, flags)
        parcel.writeParcelable(destination, flags)
        parcel.writeString(arrivalDate)
        parcel.writeString(departureDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Flights> {
        override fun createFromParcel(parcel: Parcel): Flights {
            return Flights(parcel)
        }

        override fun newArray(size: Int): Array<Flights?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this() {
        // The class loader lets readParcelable resolve the class name stored by writeParcelable.
        origin = parcel.readParcelable(Origin::class.java.classLoader)
        destination = parcel.readParcelable(Destination::class.java.classLoader)
        arrivalDate = parcel.readString()
        departureDate = parcel.readString()
    }
}
