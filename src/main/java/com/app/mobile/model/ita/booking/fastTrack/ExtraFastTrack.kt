/*
 * Holds one passenger's fast track extra for a flight, with names, start and end airport codes and
 * cities, passenger type, departure date, a user id, two counters and an optional PrezzoFastTrack
 * price, and carries it between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a mismatch shifts every later
 * value. The price travels inside this Parcel as its own Parcelable.
 */
package com.app.mobile.model.ita.booking.fastTrack

import android.os.Parcel
import android.os.Parcelable

/**
 * Modello del fast track degli extra
 */
class ExtraFastTrack():Parcelable{
    var name : String
    var lastName:String
    var middleName : String
    var iataStart : String
    var iataEnd : String
    var cityStart:String
    var cityEnd:String
    var passengerType :String
    var departureDate :String
    var idUser : Int
    var numMaxFastTrack : Int
    var numAlreadyFastTrack: Int
    /**
     * Stays null until assigned; writeParcelable and readParcelable carry a null through, so a
     * parcelled copy also has null.
     */
    var prezzoFastTrack : PrezzoFastTrack? =null

    /**
     * Every non-null field starts as an empty string or 0, so a no-argument instance holds no
     * nulls. The Parcel constructor runs after this block and overwrites these values.
     */
    init {
        name = ""
        lastName = ""
        middleName = ""
        iataStart = ""
        iataEnd = ""
        cityStart = ""
        cityEnd = ""
        passengerType = ""
        departureDate = ""
        idUser = 0
        numMaxFastTrack = 0
        numAlreadyFastTrack = 0


    }


    /**
     * Reads back in the exact order writeToParcel writes: id, three name strings, two counters,
     * the route strings, passenger type, date, then price. Each !! throws if a string comes back
     * null, which the non-null fields written below never produce.
     */
    constructor(parcel: Parcel) : this() {
        idUser = parcel.readInt()
        name = parcel.readString()!!
        lastName = parcel.readString()!!
        middleName = parcel.readString()!!
        numMaxFastTrack = parcel.readInt()
        numAlreadyFastTrack = parcel.readInt()
        iataStart = parcel.readString()!!
        iataEnd = parcel.readString()!!
        cityStart = parcel.readString()!!
        cityEnd = parcel.readString()!!
        passengerType = parcel.readString()!!
        departureDate = parcel.readString()!!
        // The PrezzoFastTrack class loader lets the nested price's CREATOR be found.
        prezzoFastTrack = parcel.readParcelable(PrezzoFastTrack::class.java.classLoader)
    }

    /**
     * A new field must be written here and read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idUser)
        parcel.writeString(name)
        parcel.writeString(lastName)
        parcel.writeString(middleName)
        parcel.writeInt(numMaxFastTrack)
        parcel.writeInt(numAlreadyFastTrack)
        parcel.writeString(iataStart)
        parcel.writeString(iataEnd)
        parcel.writeString(cityStart)
        parcel.writeString(cityEnd)
        parcel.writeString(passengerType)
        parcel.writeString(departureDate)
        parcel.writeParcelable(prezzoFastTrack, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion object CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<ExtraFastTrack> {
        override fun createFromParcel(parcel: Parcel): ExtraFastTrack {
            return ExtraFastTrack(parcel)
        }

        override fun newArray(size: Int): Array<ExtraFastTrack?> {
            return arrayOfNulls(size)
        }
    }
}
