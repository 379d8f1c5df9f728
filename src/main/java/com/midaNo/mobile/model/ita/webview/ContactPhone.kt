/*
 * Carries a phone contact through an Android Parcel as three strings (type tag, number and country
 * extension), written and read back in that order.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class ContactPhone(
        override val contactType: String = "Phone",
        val number: String,
        val countryPhoneExtension: String
) : Contact() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactType)
        out.writeString(number)
        out.writeString(countryPhoneExtension)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactPhone> = object : Parcelable.Creator<ContactPhone> {

            override fun createFromParcel(parcel: Parcel): ContactPhone {
                // Every field is non-null, so !! fails only if the parcel holds a null string; the
                // tag comes from the parcel, not from the default.
                return ContactPhone(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ContactPhone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
