/*
 * Carries an email contact through an Android Parcel, writing the type tag and the address as two
 * strings that CREATOR reads back in the same order.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class ContactEmail(
        override val contactType: String = "Email",
        val address: String?
) : Contact() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contactType)
        out.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactEmail> = object : Parcelable.Creator<ContactEmail> {

            override fun createFromParcel(parcel: Parcel): ContactEmail {
                // Arguments are positional, so the parceled tag replaces the "Email" default, and
                // the address may round-trip as null.
                return ContactEmail(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<ContactEmail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
