/*
 * Holds four nullable integer point figures from JSON and moves them through a Parcel. Each field
 * becomes a presence flag plus a value. The Creator must consume them in the exact order
 * writeToParcel produces them, because the parcel holds no field names.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Point(
        @JsonProperty("spent") val spent: Int?,
        @JsonProperty("nonQualifyingBalance") val nonQualifyingBalance: Int?,
        @JsonProperty("balance") val balance: Int?,
        @JsonProperty("accrual") val accrual: Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A present field takes two ints and a null field takes one, so the parcel length depends on
     * how many fields are set.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each value is written as a presence flag followed by the value
        if (this.spent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.spent)
        }
        if (this.nonQualifyingBalance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.nonQualifyingBalance)
        }
        if (this.balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.balance)
        }
        if (this.accrual == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.accrual)
        }
    }

    class Creator : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            // Kotlin evaluates these arguments left to right, which matches the write order. With
            // spent=5 and the rest null, the ints are 1, 5, 0, 0, 0, which read back as 5, null,
            // null, null.
            return Point(if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Point> = Creator()
    }
}
