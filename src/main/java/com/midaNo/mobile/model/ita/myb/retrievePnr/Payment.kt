/*
 * Describes one payment (amount, currency and card details) as parsed from JSON, and passes all
 * five fields through a Parcel so a recreated object holds the same values.
 */
package com.midaNo.mobile.model.ita.myb.retrievePnr

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class Payment() : Parcelable {
    @JsonProperty("amount")
    var amount: Double? = null

    @JsonProperty("currency")
    var currency: String? = null

    @JsonProperty("cardType")
    var cardType: String? = null

    @JsonProperty("cardNumber")
    var cardNumber: String? = null

    @JsonProperty("circuit")
    var circuit: String? = null

    constructor(parcel: Parcel) : this() {
        // amount goes through writeValue and readValue so a missing amount survives as null; a
        // plain double write has no way to mark it absent.
        amount = parcel.readValue(Double::class.java.classLoader) as? Double
        currency = parcel.readString()
        cardType = parcel.readString()
        cardNumber = parcel.readString()
        circuit = parcel.readString()
    }

    /**
     * This order is the contract with the parcel constructor: amount first, then the four strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(amount)
        parcel.writeString(currency)
        parcel.writeString(cardType)
        parcel.writeString(cardNumber)
        parcel.writeString(circuit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            return Payment(parcel)
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }
    }
}
