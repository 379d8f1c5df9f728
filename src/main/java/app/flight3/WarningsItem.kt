/*
 * Holds one warning: a code, a detail, a title and an optional nested Source, loaded by Gson and
 * made Parcelable by hand. The Source is written inline through its own writeToParcel rather than
 * as a tagged Parcelable, so the creator reads it straight through Source.CREATOR.
 */
package app.flight3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WarningsItem(
    @SerializedName("code")
    val code:String? = null,
    @SerializedName("detail")
    val detail:String? = null,
    @SerializedName("source")
    val source: Source? = null,
    @SerializedName("title")
    val title:String? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(detail)
        // A 0 or 1 marker goes before the Source so that a null one can be told apart. The creator
        // reads this marker between detail and title.
        if (source == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            source.writeToParcel(out,flags)
        }
        out.writeString(title)
    }

    class WarningsItemCreator: Parcelable.Creator<WarningsItem> {
        override fun createFromParcel(parcel: Parcel): WarningsItem? {
            return WarningsItem(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Source.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WarningsItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WarningsItem> = WarningsItemCreator()
    }
}
