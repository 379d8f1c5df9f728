/*
 * Holds one passenger's lounge-access data for a trip leg, namely names, route codes and cities,
 * two lounge counts and an optional PrezzoLounge price, and carries it between Android components
 * as a Parcel. writeToParcel and the Parcel constructor keep the same field order, and CREATOR
 * lets the platform rebuild instances.
 */
package com.dratefen.mobile.model.ita.booking.extraLounge

import android.os.Parcel
import android.os.Parcelable

class ExtraLounge() : Parcelable {
    var name: String = ""
    var lastName: String = ""
    var middleName: String = ""
    var iataStart: String = ""
    var iataEnd: String = ""
    var cityStart: String = ""
    var cityEnd: String = ""
    var passengerType: String = ""
    var departureDate: String = ""
    var idUser: Int = 0
    var numMaxLounge: Int = 0
    var numAlreadyLounge: Int = 0
    var prezzoLounge: PrezzoLounge? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idUser)
        parcel.writeString(name)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeInt(numMaxLounge)
        parcel.writeInt(numAlreadyLounge)
        parcel.writeString(iataStart)
        parcel.writeString(iataEnd)
        parcel.writeString(cityStart)
        parcel.writeString(cityEnd)
        parcel.writeString(passengerType)
        parcel.writeString(departureDate)
        parcel.writeParcelable(prezzoLounge,
            flags) // parcelable
    }

    /**
     * Each readString() is forced non-null with !!, so a parcel holding a null string at any of
     * these positions throws NullPointerException instead of producing an object.
     */
    constructor(parcel: Parcel) : this() {
        idUser = parcel.readInt()
        name = parcel.readString()!!
        lastName = parcel.readString()!!
        middleName = parcel.readString()!!
        numMaxLounge = parcel.readInt()
        numAlreadyLounge = parcel.readInt()
        iataStart = parcel.readString()!!
        iataEnd = parcel.readString()!!
        cityStart = parcel.readString()!!
        cityEnd = parcel.readString()!!
        passengerType = parcel.readString()!!
        departureDate = parcel.readString()!!

        // readParcelable returns null when prezzoLounge was written as null, so the optional price
        // survives the round trip; the class loader lets it locate PrezzoLounge.
        prezzoLounge = parcel.readParcelable(PrezzoLounge::class.java.classLoader) // parcelable
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraLounge> {
        override fun createFromParcel(parcel: Parcel): ExtraLounge {
            return ExtraLounge(parcel)
        }

        override fun newArray(size: Int): Array<ExtraLounge?> {
            return arrayOfNulls(size)
        }
    }
}
