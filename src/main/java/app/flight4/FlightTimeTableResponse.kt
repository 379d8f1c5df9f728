/*
 * Wraps a timetable API response: a headers string, an optional Body2 and an optional list of
 * ErrorItem, all parcelled so the response can be passed between Android components. Body2 and the
 * list each get a presence flag. The list is then written as its size followed by each item
 * through writeParcelable.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable
import app.model.error.ErrorItem
import com.google.gson.annotations.SerializedName

data class FlightTimeTableResponse(
	@SerializedName("headers")
	private val headers: String? = null,

	@SerializedName("body")
	val body: Body2? = null,

	@SerializedName("errors")
	val errors: ArrayList<ErrorItem>? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(headers)
		// Nullable values are preceded by a presence flag
		if (body == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			body.writeToParcel(parcel, flags)
		}
		if (errors == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(errors.size)
			for (item in errors) {
				parcel.writeParcelable(item, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<FlightTimeTableResponse> {
		override fun createFromParcel(parcel: Parcel): FlightTimeTableResponse {
			val headers = parcel.readString()
			val body = if (parcel.readInt() == 0) null else Body2.CREATOR.createFromParcel(parcel)
			var errors: ArrayList<ErrorItem>? = null
			// A null list (flag 0) stays null. An empty list is written as flag 1 and size 0, so
			// it comes back as an empty ArrayList rather than null.
			if (parcel.readInt() != 0) {
				val size = parcel.readInt()
				errors = ArrayList(size)
				for (i in 0 until size) {
					// Items are found through this class's class loader. The !! throws if an entry
					// reads back as null.
					errors.add(parcel.readParcelable<ErrorItem>(FlightTimeTableResponse::class.java.classLoader)!!)
				}
			}
			return FlightTimeTableResponse(headers, body, errors)
		}

		override fun newArray(size: Int): Array<FlightTimeTableResponse?> {
			return arrayOfNulls(size)
		}
	}

}
