/*
 * Holds a flight's arrival details as nullable strings, mapped from JSON by Gson and made
 * Parcelable. writeToParcel writes the five strings in declaration order. ArrivalCreator passes
 * five readString results to the constructor by position, so both lists must keep the same order.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Arrival2(

	@field:SerializedName("dateTime")
	val dateTime: String? = null,

	@field:SerializedName("estimatedDateTime")
	val estimatedDateTime: String? = null,

	@field:SerializedName("gate")
	val gate: String? = null,

	@field:SerializedName("terminal")
	val terminal: String? = null,

	@field:SerializedName("locationCode")
	val locationCode: String? = null

) : Parcelable {

	override fun describeContents() = 0

	override fun toString(): String =
		"Arrival(dateTime=$dateTime, estimatedDateTime=$estimatedDateTime, gate=$gate, terminal=$terminal" +
			", locationCode=$locationCode)"

	/**
	 * writeString accepts null and readString returns it, so no presence flags are needed here.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(dateTime)
		writeString(estimatedDateTime)
		writeString(gate)
		writeString(terminal)
		writeString(locationCode)
	}


	class ArrivalCreator : Parcelable.Creator<Arrival2> {
		// Funzione readParcel
		override fun createFromParcel(parcel: Parcel): Arrival2 = with(parcel) {
			Arrival2(
				readString(),	//DateTime
				readString(),	//estimatedDateTime
				readString(),	//gate
				readString(),	//terminal
				readString(),	//locationCode
			)
		}

		// Instante funzione newArray
		override fun newArray(size: Int): Array<Arrival2?> = arrayOfNulls(size)
	}


	companion object {
		/**
		 * Exposed as a static field so that the platform can find it.
		 */
		@JvmField
		val CREATOR: Parcelable.Creator<Arrival2> = ArrivalCreator()
	}

}
