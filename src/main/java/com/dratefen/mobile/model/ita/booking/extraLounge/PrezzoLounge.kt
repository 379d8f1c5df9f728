/*
 * Holds one lounge price option, with price, code and currency as text, an enable flag kept as a
 * string and a set boolean, and flattens it to an Android Parcel; ExtraLounge writes it as a
 * nested parcelable.
 */
package com.dratefen.mobile.model.ita.booking.extraLounge

import android.os.Parcel
import android.os.Parcelable

class PrezzoLounge() : Parcelable {
    var price: String = "0"
    var code: String = ""
    var currency: String = "EUR"
    var enable: String = "true"
    var set: Boolean = false

    /**
     * The read order in the Parcel constructor must match these writes exactly, with the byte for
     * set coming last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(code)
        parcel.writeString(currency)
        parcel.writeString(enable)

        parcel.writeByte(if (set) 1 else 0) // boolean
    }

    constructor(parcel: Parcel) : this() {
        price = parcel.readString()!!
        code = parcel.readString()!!
        currency = parcel.readString()!!
        enable = parcel.readString()!!

        set = parcel.readByte() != 0.toByte() // boolean
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrezzoLounge> {
        override fun createFromParcel(parcel: Parcel): PrezzoLounge {
            return PrezzoLounge(parcel)
        }

        override fun newArray(size: Int): Array<PrezzoLounge?> {
            return arrayOfNulls(size)
        }
    }
}
