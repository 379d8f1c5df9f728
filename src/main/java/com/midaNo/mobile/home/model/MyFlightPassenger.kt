/*
 * Holds a passenger's first and last name and packs them into an Android Parcel so the object can
 * be passed between components. Either name may be null.
 */
package com.midaNo.mobile.home.model

import android.os.Parcel
import android.os.Parcelable

class MyFlightPassenger() : Parcelable {

    var firstName : String? = null
    var lastName : String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, because a Parcel is read back
     * by position; swapping the two reads would swap the names.
     */
    constructor(parcel: Parcel) : this() {
        firstName = parcel.readString()
        lastName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MyFlightPassenger> {
        override fun createFromParcel(parcel: Parcel): MyFlightPassenger {
            return MyFlightPassenger(parcel)
        }

        override fun newArray(size: Int): Array<MyFlightPassenger?> {
            return arrayOfNulls(size)
        }
    }
}
