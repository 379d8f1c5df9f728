/*
 * Holds an error's code, detail and title, filled by Gson from the JSON keys named in
 * SerializedName and passed between Android components as a Parcelable.
 */
package app.model.error

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ErrorItem(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("detail")
    var detail: String? = null,
    @SerializedName("title")
    var title: String? = null
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; changing either order
     * alone would swap fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(detail)
        parcel.writeString(title)
    }

    /**
     * Zero marks that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when rebuilding instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ErrorItem> {
        override fun createFromParcel(parcel: Parcel): ErrorItem {
            return ErrorItem(parcel)
        }

        override fun newArray(size: Int): Array<ErrorItem?> {
            return arrayOfNulls(size)
        }
    }
}
