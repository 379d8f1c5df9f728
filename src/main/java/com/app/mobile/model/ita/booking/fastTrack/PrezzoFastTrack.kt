/*
 * Price of a fast track extra, held as an amount, code, currency and two flags, that travels
 * inside the ExtraFastTrack Parcel. The Parcel constructor reads the fields back in the same order
 * writeToParcel writes them.
 */
package com.app.mobile.model.ita.booking.fastTrack

import android.os.Parcel
import android.os.Parcelable

/**
 * Prezzo Del Fast Track
 */
class PrezzoFastTrack():Parcelable{
    /**
     * Kept as text and defaults to "0". enable is also a string and defaults to "true", while set
     * is a real Boolean.
     */
    var price : String
    var code : String
    var currency : String
    var enable : String
    var set : Boolean

    init {
        this.price = "0"
        this.code = ""
        this.currency = "EUR"
        this.enable = "true"
        this.set = false
    }

    constructor(parcel: Parcel) : this() {
        price = parcel.readString()!!
        code = parcel.readString()!!
        currency = parcel.readString()!!
        enable = parcel.readString()!!
        // set travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        set = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(code)
        parcel.writeString(currency)
        parcel.writeString(enable)
        parcel.writeByte(if (set) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrezzoFastTrack> {
        override fun createFromParcel(parcel: Parcel): PrezzoFastTrack {
            return PrezzoFastTrack(parcel)
        }

        override fun newArray(size: Int): Array<PrezzoFastTrack?> {
            return arrayOfNulls(size)
        }
    }
}
