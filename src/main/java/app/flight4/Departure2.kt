/*
 * Holds one flight departure as parsed from JSON by Gson, using the keys given in the
 * SerializedName annotations, and lets it be passed between Android components as a Parcel.
 * writeToParcel writes the five strings in constructor order, and CREATOR.createFromParcel reads
 * them back in that same order.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Departure2(

	@SerializedName("dateTime")
	val dateTime: String? = null,

	@SerializedName("estimatedDateTime")
	private val estimatedDateTime: String? = null,

	@SerializedName("gate")
	private val gate: String? = null,

	@SerializedName("terminal")
	private val terminal: String? = null,

	@SerializedName("locationCode")
	val locationCode: String? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(dateTime)
		parcel.writeString(estimatedDateTime)
		parcel.writeString(gate)
		parcel.writeString(terminal)
		parcel.writeString(locationCode)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String {
		return "Departure(dateTime=" + dateTime + ", estimatedDateTime=" + estimatedDateTime + ", gate=" + gate +
				", terminal=" + terminal + ", locationCode=" + locationCode + ")"
	}

	companion object CREATOR : Parcelable.Creator<Departure2> {
		override fun createFromParcel(parcel: Parcel): Departure2 {
			// Every field is a string, so swapping any two reads or writes would not fail. It
			// would silently put values into the wrong fields.
			return Departure2(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<Departure2?> {
			return arrayOfNulls(size)
		}
	}

}
