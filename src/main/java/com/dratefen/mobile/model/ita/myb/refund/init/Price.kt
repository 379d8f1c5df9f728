/*
 * Pairs an amount with a currency string as read from JSON, and parcels both with the amount
 * first.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Price() : Parcelable {
    @JsonProperty("amount")
    var amount: Double? = null
    @JsonProperty("currency")
    var currency: String? = null

    constructor(parcel: Parcel) : this() {
        // A null amount is written by writeValue as a null marker and read back as null. currency
        // uses readString, which also keeps null.
        amount = parcel.readValue(Double::class.java.classLoader) as? Double
        currency = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
