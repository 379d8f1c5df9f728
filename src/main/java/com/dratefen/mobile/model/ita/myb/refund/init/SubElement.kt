/*
 * Models a labelled price line that can contain more lines of the same type, forming a tree that
 * Jackson maps from JSON and that Android can pass as a Parcelable. Parceling is recursive,
 * because this same class writes and rebuilds each child line.
 */
package com.dratefen.mobile.model.ita.myb.refund.init

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class SubElement() : Parcelable {
    @JsonProperty("label")
    var label: String? = null

    @JsonProperty("price")
    var price: Price? = null

    @JsonProperty("subElements")
    var subElements: List<SubElement>? = null

    constructor(parcel: Parcel) : this() {
        label = parcel.readString()
        price = parcel.readParcelable(Price::class.java.classLoader)
        // Rebuilds each child with this class's own CREATOR. A null list written by writeTypedList
        // comes back as null, not as an empty list.
        subElements = parcel.createTypedArrayList(CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeParcelable(price, flags)
        parcel.writeTypedList(subElements)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubElement> {
        override fun createFromParcel(parcel: Parcel): SubElement {
            return SubElement(parcel)
        }

        override fun newArray(size: Int): Array<SubElement?> {
            return arrayOfNulls(size)
        }
    }


}
