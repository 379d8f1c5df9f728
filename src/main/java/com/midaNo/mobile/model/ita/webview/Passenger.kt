/*
 * Parcelable holder for a single passenger type code, which is written as one string and read back
 * from that string.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class Passenger(val passengerTypeCode: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Passenger> {
        /**
         * The !! throws NullPointerException if the parcel holds a null string at this position.
         */
        override fun createFromParcel(parcel: Parcel) = Passenger(parcel.readString()!!)

        override fun newArray(size: Int): Array<Passenger?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents()  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(passengerTypeCode)
    }
}
