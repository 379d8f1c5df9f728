/*
 * Carries a frequent flyer card's company code and card number through an Android Parcel, written
 * and read back in that order.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class FrequentFlyerCard(
        val companyCode: String = "AZ",
        val cardNumber: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(companyCode)
        out.writeString(cardNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrequentFlyerCard> = object : Parcelable.Creator<FrequentFlyerCard> {

            override fun createFromParcel(parcel: Parcel): FrequentFlyerCard {
                // The parceled value replaces the company code default, and !! throws if a null
                // was read there; the card number may be null.
                return FrequentFlyerCard(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<FrequentFlyerCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
