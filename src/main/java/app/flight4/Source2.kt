/*
 * Holds two optional strings, pointer and parameter, which are nested inside ErrorsItem and
 * WarningsItem. It parcels them as two strings in constructor order.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Source2(
	@SerializedName("pointer")
	private val pointer: String? = null,

	@SerializedName("parameter")
	private val parameter: String? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(pointer)
		parcel.writeString(parameter)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String {
		return "Source(pointer=" + pointer + ", parameter=" + parameter + ")"
	}

	companion object CREATOR : Parcelable.Creator<Source2> {
		override fun createFromParcel(parcel: Parcel): Source2 {
			// Reads pointer and then parameter, matching writeToParcel. A null written by
			// writeString reads back as null.
			return Source2(parcel.readString(), parcel.readString())
		}

		override fun newArray(size: Int): Array<Source2?> {
			return arrayOfNulls(size)
		}
	}

}
