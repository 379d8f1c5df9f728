/*
 * Describes one connected-flight entry: an optional nested Flight2, a stop count, a list of
 * operating days and a next-day offset, parsed by Gson and made Parcelable. writeToParcel and the
 * creator handle the fields in declaration order. Flight2 and the two Ints use a 0/1 presence
 * flag, while the string list relies on the parcel's own null handling.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConnectedFlightsItem(

	@field:SerializedName("flight")
	val flight: Flight2? = null,

	@field:SerializedName("numberOfStops")
	val numberOfStops: Int? = null,

	@field:SerializedName("operatingDays")
	val operatingDays: ArrayList<String>? = null,

	@field:SerializedName("nextDays")
	val nextDays: Int? = null

) : Parcelable {


	override fun describeContents() = 0


	override fun writeToParcel(out: Parcel, flags: Int) {
		out.also { parcel ->
			if (flight == null) {		//flight
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				flight.writeToParcel(parcel, flags)
			}

			if (numberOfStops == null) {		//numberOfStops (Int)
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(numberOfStops)
			}

			// writeStringList records a null list as -1, and createStringArrayList turns that back
			// into null, so no separate flag is written.
			parcel.writeStringList(operatingDays)	//operatingDays (ArrayList<String>)

			if (nextDays == null) {		//nextDays (Int)
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(nextDays)
			}
		}
	}


	class ConnectedFlightsItemCreator : Parcelable.Creator<ConnectedFlightsItem> {
		// Funzione readParcel
		override fun createFromParcel(parcel: Parcel): ConnectedFlightsItem = with(parcel) {
			// These arguments are positional and evaluated left to right, which matches the write
			// order above.
			ConnectedFlightsItem(
				if (readInt() == 0) null else Flight2.CREATOR.createFromParcel(this),	//flight
				if (readInt() == 0) null else readInt(),															//numberOfStops
				createStringArrayList(),																							//operatingDays
				if (readInt() == 0) null else readInt()																				//nextDays
			)
		}

		// Instante funzione newArray
		override fun newArray(size: Int): Array<ConnectedFlightsItem?> = arrayOfNulls(size)
	}


	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ConnectedFlightsItem> = ConnectedFlightsItemCreator()
	}

}
