/*
 * Parcelable holder for a single promotion code, which is written to the parcel as one string.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class Promotion(val code: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<Promotion> {
        /**
         * The !! throws NullPointerException when the stored string is null, because code is
         * non-nullable.
         */
        override fun createFromParcel(parcel: Parcel): Promotion = Promotion(parcel.readString()!!)

        override fun newArray(size: Int): Array<Promotion?> {
            return arrayOfNulls(size)
        }
    }
}
