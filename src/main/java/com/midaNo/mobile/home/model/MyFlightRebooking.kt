/*
 * Carries the data for changing a booked trip: the pnr string, passenger names, passenger counts
 * per age group, a path value, flights and a passenger customization object. It packs all of this
 * into a Parcel. writeToParcel and the Parcel constructor must keep the same field order, because
 * the Parcel is read back by position.
 */
package com.midaNo.mobile.home.model

import android.os.Parcel
import android.os.Parcelable

import com.app.mobile.model.ita.booking.infopasseggeri.CustomizePassengersBO

import java.util.ArrayList

class MyFlightRebooking() : Parcelable {

    /**
     * Each constant carries a fixed integer in route: 0, 1 and 2 in declaration order.
     */
    enum class TypeRouteFlight(val route: Int){
        REEBOOK(0),CHGANC(1),MODUSER(2)
    }

    var pnr: String? = null
    var firstname: String? = null
    var lastname: String? = null
    var middlename: String? = null
    var mtoType: String? = null
    var typeOriginalFlight: String? = null
    /**
     * The counts start at 0 but are nullable. After unparceling, a count is null only if null was
     * written.
     */
    var adultNumber: Int? = 0
    var childNumber: Int? = 0
    var youngNumber: Int? = 0
    var infantNumber: Int? = 0
    var path: Int? = null
    var flights: ArrayList<Flight>? = null
    var customizePassengersBO: CustomizePassengersBO? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(firstname)
        parcel.writeString(lastname)
        parcel.writeString(middlename)
        parcel.writeString(mtoType)
        parcel.writeString(typeOriginalFlight)
        // writeValue tags each Int with its type, so a null count or path comes back as null
        // instead of being read as 0.
        parcel.writeValue(adultNumber)
        parcel.writeValue(childNumber)
        parcel.writeValue(youngNumber)
        parcel.writeValue(infantNumber)
        parcel.writeValue(path)
        parcel.writeTypedList(flights)
        parcel.writeParcelable(customizePassengersBO, flags)
    }

    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        firstname = parcel.readString()
        lastname = parcel.readString()
        middlename = parcel.readString()
        mtoType = parcel.readString()
        typeOriginalFlight = parcel.readString()
        // The safe cast turns anything that is not an Int, including null, into null instead of
        // throwing.
        adultNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        childNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        youngNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        infantNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        path = parcel.readValue(Int::class.java.classLoader) as? Int
        // Rebuilds the list with Flight.CREATOR. A null list written by writeTypedList comes back
        // as null.
        flights = parcel.createTypedArrayList(Flight.CREATOR)
        customizePassengersBO = parcel.readParcelable(CustomizePassengersBO::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyFlightRebooking> {
        override fun createFromParcel(parcel: Parcel): MyFlightRebooking {
            return MyFlightRebooking(parcel)
        }

        override fun newArray(size: Int): Array<MyFlightRebooking?> {
            return arrayOfNulls(size)
        }
    }


}
