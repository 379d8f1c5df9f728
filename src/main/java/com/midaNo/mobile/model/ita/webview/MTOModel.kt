/*
 * Holds a record locator and last name and writes both strings to a Parcel, which createFromParcel
 * reads back in the same order.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class MTOModel(
    val recLoc: String,
    val lastName: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recLoc)
        parcel.writeString(lastName)
    }

    companion object CREATOR:Parcelable.Creator<MTOModel>{
        override fun createFromParcel(parcel: Parcel): MTOModel {
            // Both reads use !!, so a parcel holding null for either string throws instead of
            // building a model.
            return MTOModel(recLoc = parcel.readString()!!, lastName = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MTOModel?> {
            return arrayOfNulls(size)
        }
    }
}
