/*
 * Holds one warning entry from a JSON response (code, detail, an optional Source2, title) and
 * makes it Parcelable. Its layout follows ErrorsItem but has no status field.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WarningsItem(
	@SerializedName("code")
	private val code: String? = null,

	@SerializedName("detail")
	private val detail: String? = null,

	@SerializedName("source")
	private val source: Source2? = null,

	@SerializedName("title")
	private val title: String? = null
) : Parcelable {
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(code)
		parcel.writeString(detail)
		// Nullable nested value is preceded by a presence flag
		if (source == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			source.writeToParcel(parcel, flags)
		}
		parcel.writeString(title)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<WarningsItem> {
		override fun createFromParcel(parcel: Parcel): WarningsItem {
			// The read order must match writeToParcel: two strings, then the source flag and the
			// Source2 if the flag is present, then title.
			return WarningsItem(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else Source2.CREATOR.createFromParcel(parcel),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<WarningsItem?> {
			return arrayOfNulls(size)
		}
	}

}
