/*
 * Describes one flight in the refund-init reply: two date strings plus origin and destination
 * objects. Jackson maps the JSON keys onto the mutable properties. The Parcel constructor must
 * read in exactly the order writeToParcel writes, which is the strings first and then the
 * parcelables.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.midaNo.mobile.model.ita.myb.retrievePnr.Destination
import com.midaNo.mobile.model.ita.myb.retrievePnr.Origin

@JsonIgnoreProperties(ignoreUnknown = true)
class Flight() : Parcelable {
    @JsonProperty("arrivalDate")
    var arrivalDate: String? = null
    @JsonProperty("departureDate")
    var departureDate: String? = null
    @JsonProperty("origin")
    var origin: Origin? = null
    @JsonProperty("destination")
    var destination: Destination? = null

    constructor(parcel: Parcel) : this() {
        // The dates stay as raw strings, so no date parsing or format checking happens in this
        // class.
        arrivalDate = parcel.readString()
        departureDate = parcel.readString()
        origin = parcel.readParcelable(Origin::class.java.classLoader)
        destination = parcel.readParcelable(Destination::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(arrivalDate)
        parcel.writeString(departureDate)
        // writeParcelable also records the class name. A null origin or destination is read back
        // as null, and a non-null one is rebuilt through its own Creator.
        parcel.writeParcelable(origin, flags)
        parcel.writeParcelable(destination, flags)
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
