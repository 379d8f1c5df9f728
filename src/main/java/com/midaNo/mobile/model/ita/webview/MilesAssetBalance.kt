/*
 * Holds one miles balance as a type string and an optional value string, written to a Parcel in
 * that order and read back the same way. LightLogin stores a list of these and calls these methods
 * directly for each entry.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class MilesAssetBalance(
    val assetType: String="Points",
    val assetValue: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(assetType)
        dest.writeString(assetValue)
    }
    companion object CREATOR : Parcelable.Creator<MilesAssetBalance>{
        override fun createFromParcel(parcel: Parcel): MilesAssetBalance
        {
            // assetType is asserted non-null when read, while assetValue may come back null. The
            // "Points" default applies only when Kotlin code omits the argument, never when
            // reading from a parcel.
            val assetType = parcel.readString()!!
            val assetValue = parcel.readString()
            return MilesAssetBalance(assetType, assetValue)
        }

        override fun newArray(size: Int): Array<MilesAssetBalance?>
        {
            return arrayOfNulls(size)
        }
    }


}
