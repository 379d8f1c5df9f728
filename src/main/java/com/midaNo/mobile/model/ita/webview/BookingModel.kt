/*
 * Holds a booking's itineraries, fare family names and travelers, and flattens them into a Parcel.
 * Each list of Parcelable objects is written as a count followed by its elements, and the private
 * constructor reads them back in that order through each element type's CREATOR.
 */
package com.midaNo.mobile.model.ita.webview

import android.os.Parcel
import android.os.Parcelable

data class BookingModel(val itineraries: List<Itinerary>,
                        val commercialFareFamilies: List<String>,
                        val travelers: List<Passenger>) : Parcelable {
	private constructor(parcel: Parcel) : this(
			parcel.run {
				// When size is 0, (1..size) is empty and an empty list comes back. Each element is
				// read straight from the same parcel, so it consumes exactly the bytes its own
				// writeToParcel produced.
				val size = readInt()
				(1..size).map {
					Itinerary.CREATOR.createFromParcel(parcel)
				}
			},
			parcel.run {
				createStringArrayList()
			},
			parcel.run {
				val size = readInt()
				(1..size).map {
					Passenger.CREATOR.createFromParcel(parcel)
				}
			})

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(itineraries.size)
		itineraries.forEach { it.writeToParcel(parcel, flags) }
		parcel.writeStringList(commercialFareFamilies)
		parcel.writeInt(travelers.size)
		travelers.forEach { it.writeToParcel(parcel, flags) }
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<BookingModel> {
			override fun createFromParcel(parcel: Parcel) = BookingModel(parcel)
			override fun newArray(size: Int) = arrayOfNulls<BookingModel>(size)
		}
	}
}
