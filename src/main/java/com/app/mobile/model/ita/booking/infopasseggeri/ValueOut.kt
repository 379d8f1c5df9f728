/*
 * Carries three nullable strings, dataKey, data and itemKey, and parcels them in that order. The
 * Parcel constructor reads them back in the same sequence.
 */
package com.app.mobile.model.ita.booking.infopasseggeri

import android.os.Parcel
import android.os.Parcelable

import ti.ResponseCallback

class ValueOut(): ResponseCallback() {
    /**
     * Starts as an empty string, not null, but reading a null from a Parcel replaces it with null.
     */
    var dataKey:String?
    var data:String?
    var itemKey : String?

    init {
        dataKey = ""
        data = ""
        itemKey = ""
    }

    /**
     * writeString and readString both accept null, so a null value survives the round trip.
     */
    constructor(parcel: Parcel) : this() {
        dataKey = parcel.readString()
        data = parcel.readString()
        itemKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataKey)
        parcel.writeString(data)
        parcel.writeString(itemKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValueOut> {
        override fun createFromParcel(parcel: Parcel): ValueOut {
            return ValueOut(parcel)
        }

        override fun newArray(size: Int): Array<ValueOut?> {
            return arrayOfNulls(size)
        }
    }

}
