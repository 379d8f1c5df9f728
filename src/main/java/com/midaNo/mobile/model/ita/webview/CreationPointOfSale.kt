/*
 * Holds a point of sale's id, country code and country, filled by Jackson from JSON and passed
 * between Android components as a Parcel of three strings.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreationPointOfSale(
        @JsonProperty("pointOfSaleId") val pointOfSaleId: String?,
        @JsonProperty("countryCode") val countryCode: String?,
        @JsonProperty("country") val country: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pointOfSaleId)
        out.writeString(countryCode)
        out.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreationPointOfSale> = object : Parcelable.Creator<CreationPointOfSale> {

            override fun createFromParcel(parcel: Parcel): CreationPointOfSale {
                // There is no !! here because every field is nullable, so a null written by
                // writeToParcel comes back as null in the same position.
                return CreationPointOfSale(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CreationPointOfSale?> {
                return arrayOfNulls(size)
            }
        }
    }
}
