/*
 * Models a refund total made of a label, a price and a list of SubElement lines, which Jackson
 * maps from JSON and Android passes as a Parcelable. Its parcel layout matches SubElement's, so
 * the lines go out through writeTypedList and come back through SubElement's creator.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TotalRefund() : Parcelable {
    @JsonProperty("label")
    var label: String? = null

    @JsonProperty("price")
    var price: Price? = null

    @JsonProperty("subElements")
    var subElements: List<SubElement>? = null

    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        price = parcel.readParcelable(Price::class.java.classLoader)
        // Here SubElement names that class's companion object CREATOR, which rebuilds each line
        // along with any nested children.
        subElements = parcel.createTypedArrayList(SubElement)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeParcelable(price, flags)
        parcel.writeTypedList(subElements)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalRefund> {
        override fun createFromParcel(parcel: Parcel): TotalRefund {
            return TotalRefund(parcel)
        }

        override fun newArray(size: Int): Array<TotalRefund?> {
            return arrayOfNulls(size)
        }
    }


}
