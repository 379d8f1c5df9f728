/*
 * Models one flight leg from a JSON timetable: marketing and operating airline data, aircraft
 * data, a nested Departure2 and Arrival2, and two optional integer times. It is Parcelable so it
 * can be passed between Android components. writeToParcel emits the thirteen fields in constructor
 * order and createFromParcel reads them back in exactly that order. A new field must therefore go
 * in the same position on both sides, or every field after it is read from the wrong bytes.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Flight2(
	@SerializedName("marketingAirlineCode")
	val marketingAirlineCode: String? = null,

	@SerializedName("arrival")
	val arrival: Arrival2? = null,

	@SerializedName("operatingAirlineFlightNumber")
	private val operatingAirlineFlightNumber: String? = null,

	@SerializedName("suffix")
	private val suffix: String? = null,

	@SerializedName("duration")
	private val duration: Int? = null,

	@SerializedName("operatingAirlineName")
	private val operatingAirlineName: String? = null,

	@SerializedName("marketingFlightNumber")
	val marketingFlightNumber: String? = null,

	@SerializedName("aircraftOwnerAirlineName")
	private val aircraftOwnerAirlineName: String? = null,

	@SerializedName("aircraftCode")
	private val aircraftCode: String? = null,

	@SerializedName("departure")
	val departure: Departure2? = null,

	@SerializedName("aircraftOwnerAirlineCode")
	private val aircraftOwnerAirlineCode: String? = null,

	@SerializedName("operatingAirlineCode")
	private val operatingAirlineCode: String? = null,

	@SerializedName("connectionTime")
	private val connectionTime: Int? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(marketingAirlineCode)
		// Nullable values are preceded by a presence flag
		if (arrival == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The nested object writes its fields straight into this parcel, so Arrival2.CREATOR
			// on the read side must consume exactly those bytes.
			arrival.writeToParcel(parcel, flags)
		}
		parcel.writeString(operatingAirlineFlightNumber)
		parcel.writeString(suffix)
		// A nullable Int cannot be passed to writeInt directly, so it is written as a flag plus a
		// value. For example, a duration of 90 becomes the ints 1, 90, and null becomes a single
		// 0.
		if (duration == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(duration)
		}
		parcel.writeString(operatingAirlineName)
		parcel.writeString(marketingFlightNumber)
		parcel.writeString(aircraftOwnerAirlineName)
		parcel.writeString(aircraftCode)
		if (departure == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			departure.writeToParcel(parcel, flags)
		}
		parcel.writeString(aircraftOwnerAirlineCode)
		parcel.writeString(operatingAirlineCode)
		// connectionTime uses the same flag-plus-value layout as duration and is the last value in
		// the parcel.
		if (connectionTime == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(connectionTime)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Nested arrival and departure print through their own toString, so Departure2 shows up as
	 * "Departure(...)".
	 */
	override fun toString(): String {
		return "Flight(marketingAirlineCode=" + marketingAirlineCode + ", arrival=" + arrival +
				", operatingAirlineFlightNumber=" + operatingAirlineFlightNumber + ", suffix=" + suffix +
				", duration=" + duration + ", operatingAirlineName=" + operatingAirlineName +
				", marketingFlightNumber=" + marketingFlightNumber + ", aircraftOwnerAirlineName=" +
				aircraftOwnerAirlineName + ", aircraftCode=" + aircraftCode + ", departure=" + departure +
				", aircraftOwnerAirlineCode=" + aircraftOwnerAirlineCode + ", operatingAirlineCode=" +
				operatingAirlineCode + ", connectionTime=" + connectionTime + ")"
	}

	companion object CREATOR : Parcelable.Creator<Flight2> {
		override fun createFromParcel(parcel: Parcel): Flight2 {
			// Kotlin evaluates these arguments left to right. That ordering keeps each readInt
			// flag paired with the value read right after it.
			return Flight2(
				parcel.readString(),
				if (parcel.readInt() == 0) null else Arrival2.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else Departure2.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<Flight2?> {
			return arrayOfNulls(size)
		}
	}

}
