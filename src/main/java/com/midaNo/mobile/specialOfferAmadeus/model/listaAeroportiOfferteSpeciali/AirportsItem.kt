/*
 * Airport record read from JSON by Jackson, with unknown keys ignored and every field optional,
 * and passed between Android components as a Parcelable. writeToParcel writes the nine strings in
 * a fixed order and CREATOR reads them back in that same order into the constructor's positional
 * parameters, so adding, removing or reordering a field has to change both sides identically.
 */
package com.midaNo.mobile.specialOfferAmadeus.model.listaAeroportiOfferteSpeciali

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AirportsItem(

	@JsonProperty("continent")
	val continent: String? = null,

	@JsonProperty("country")
	val country: String? = null,

	@JsonProperty("iata")
	val iata: String? = null,

	@JsonProperty("city")
	val city: String? = null,

	@JsonProperty("countrycode")
	val countrycode: String? = null,

	@JsonProperty("latitude")
	val latitude: String? = null,

	@JsonProperty("name")
	val name: String? = null,

	@JsonProperty("id")
	val id: String? = null,

	@JsonProperty("longitude")
	val longitude: String? = null
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Null fields are written as null strings and read back as null, so absent JSON fields survive
	 * the round trip.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(continent)
		out.writeString(country)
		out.writeString(iata)
		out.writeString(city)
		out.writeString(countrycode)
		out.writeString(latitude)
		out.writeString(name)
		out.writeString(id)
		out.writeString(longitude)
	}

	companion object CREATOR : Parcelable.Creator<AirportsItem> {
		override fun createFromParcel(parcel: Parcel): AirportsItem {
			return AirportsItem(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<AirportsItem?> {
			return arrayOfNulls(size)
		}
	}
}
