/*
 * Holds the first, middle and last name of a traveler, each of which may be null. The three are
 * written to a Parcel in that fixed order and read back in the same order. LightLogin calls these
 * methods directly for each entry of its names list, without a class name.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class Names(
    val firstName: String?,
    val middleName: String?,
    val lastName: String?
) : Parcelable {
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // writeString accepts null, so any missing name part survives the round trip as null.
        dest.writeString(firstName)
        dest.writeString(middleName)
        dest.writeString(lastName)
    }

    companion object CREATOR : Parcelable.Creator<Names>{
        override fun createFromParcel(parcel: Parcel): Names
        {
            val firstName = parcel.readString()
            val middleName = parcel.readString()
            val lastName = parcel.readString()
            // Named arguments keep the three reads matched to the right fields, which matters
            // because all three share the String? type.
            return Names(firstName=firstName,middleName=middleName,lastName=lastName)
        }

        override fun newArray(size: Int): Array<Names?>
        {
            return arrayOfNulls(size)
        }

    }

}
