/*
 * Holds one passenger's extra-baggage data for a trip leg, namely names, route codes and cities,
 * three baggage counts and a list of PrezzoBaggage prices, and carries it between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must write and read the same
 * fields in the same order, and CREATOR is the entry point the platform calls to rebuild an
 * instance.
 */
package com.dratefen.mobile.model.ita.booking.extraBaggage

import android.os.Parcel
import android.os.Parcelable

class ExtraBaggage() : Parcelable {
    var name: String = ""
    var lastName: String = ""
    var middleName: String = ""
    var iataStart: String = ""
    var iataEnd: String = ""
    var cityStart: String = ""
    var cityEnd: String = ""
    var passengerType: String = ""
    var departureDate: String = ""
    var listaPrezzi: ArrayList<PrezzoBaggage> = arrayListOf()
    var idUser: Int = 0
    var numMaxBaggage: Int = 0
    var numAlreadyBaggage: Int = 0
    var numBaggageChoice: Int = 0

    /**
     * The write order here is not the declaration order; a Parcel stores no field names, so any
     * change must be mirrored step for step in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idUser)
        parcel.writeString(name)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeInt(numMaxBaggage)
        parcel.writeInt(numAlreadyBaggage)
        parcel.writeString(iataStart)
        parcel.writeString(iataEnd)
        parcel.writeString(cityStart)
        parcel.writeString(cityEnd)

        parcel.writeInt(numBaggageChoice) // int

        parcel.writeString(passengerType)
        parcel.writeString(departureDate)

        parcel.writeTypedList(listaPrezzi) // classe

    }

    constructor(parcel: Parcel) : this() {
        idUser = parcel.readInt()
        name = parcel.readString()!!
        lastName = parcel.readString()!!
        middleName = parcel.readString()!!
        numMaxBaggage = parcel.readInt()
        numAlreadyBaggage = parcel.readInt()
        iataStart = parcel.readString()!!
        iataEnd = parcel.readString()!!
        cityStart = parcel.readString()!!
        cityEnd = parcel.readString()!!

        numBaggageChoice = parcel.readInt()

        passengerType = parcel.readString()!!
        departureDate = parcel.readString()!!

        // Elements are rebuilt through PrezzoBaggage.CREATOR; a null list in the parcel would make
        // the cast throw, but writeToParcel always writes the non-null listaPrezzi.
        listaPrezzi = parcel.createTypedArrayList(PrezzoBaggage.CREATOR) as ArrayList<PrezzoBaggage> // classe
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraBaggage> {
        override fun createFromParcel(parcel: Parcel): ExtraBaggage {
            return ExtraBaggage(parcel)
        }

        override fun newArray(size: Int): Array<ExtraBaggage?> {
            return arrayOfNulls(size)
        }
    }
}
