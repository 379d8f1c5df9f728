/*
 * Holds one error entry from a JSON response (code, detail, an optional Source2, title, status)
 * and makes it Parcelable. The write and read sides mirror each other field by field, and the
 * nested Source2 is guarded by an int presence flag.
 */
package app.flight4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorsItem(
	@SerializedName("code")
	private val code: String? = null,

	@SerializedName("detail")
	private val detail: String? = null,

	@SerializedName("source")
	private val source: Source2? = null,

	@SerializedName("title")
	private val title: String? = null,

	@SerializedName("status")
	private val status: String? = null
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
		parcel.writeString(status)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ErrorsItem> {
		override fun createFromParcel(parcel: Parcel): ErrorsItem {
			// The flag is read before the source. A 0 means no Source2 bytes follow, so the next
			// readString gets title.
			return ErrorsItem(
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else Source2.CREATOR.createFromParcel(parcel),
				parcel.readString(),
				parcel.readString()
			)
		}
		override fun newArray(size: Int): Array<ErrorsItem?> {
			return arrayOfNulls(size)
		}
	}

}
