/*
 * Holds one refund document entry whose four nullable properties Jackson maps to JSON keys,
 * skipping keys it does not know, and which Android components pass to each other as a Parcelable.
 * The Parcel constructor and writeToParcel handle the same fields in the same order, so any change
 * to one sequence must be made in the other as well.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class RefundDocumentInfoList() : Parcelable {
    @JsonProperty("documentType")
    var documentType: Int? = null

    @JsonProperty("passengerIndex")
    var passengerIndex: Int? = null

    @JsonProperty("documentNumber")
    var documentNumber: String? = null

    @JsonProperty("price")
    var price: Price? = null

    /**
     * Reads each field in the order writeToParcel writes it. The Int values were written with
     * writeValue, which stores a type tag, so a null is read back as null.
     */
    constructor(parcel: Parcel) : this() {
        documentType = parcel.readValue(Int::class.java.classLoader) as? Int
        passengerIndex = parcel.readValue(Int::class.java.classLoader) as? Int
        documentNumber = parcel.readString()
        price = parcel.readParcelable(Price::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(documentType)
        parcel.writeValue(passengerIndex)
        parcel.writeString(documentNumber)
        // Writes a null marker when price is null, and readParcelable then restores null.
        parcel.writeParcelable(price, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RefundDocumentInfoList> {
        override fun createFromParcel(parcel: Parcel): RefundDocumentInfoList {
            return RefundDocumentInfoList(parcel)
        }

        override fun newArray(size: Int): Array<RefundDocumentInfoList?> {
            return arrayOfNulls(size)
        }
    }


}
