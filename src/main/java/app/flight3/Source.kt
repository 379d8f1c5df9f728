/*
 * Holds a pointer and a parameter string, read from JSON by Gson and written to or rebuilt from a
 * Parcel by hand, in declaration order.
 */
package app.flight3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Source (
    @SerializedName("pointer")
    val pointer:String? = null,
    @SerializedName("parameter")
    val parameter:String? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null field is written as null and read back as null, so the reader needs no presence
        // marker here.
        out.writeString(pointer)
        out.writeString(parameter)
    }

    class SourceCreator: Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel): Source? {
            return Source(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Source?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Source> = SourceCreator()
    }
}
