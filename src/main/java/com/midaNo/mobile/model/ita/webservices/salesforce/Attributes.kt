/*
 * Holds a type string and a url string, mapped from JSON with unknown keys ignored and written to
 * a Parcel as two strings.
 */
package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Attributes(
    @JsonProperty("type") val type: String?,
    @JsonProperty("url") val url: String?
) : Parcelable {
        /**
         * Strings are read in the order writeToParcel writes them, type then url. Swapping either
         * side would put each value into the other field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            return Attributes(parcel)
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }
}
