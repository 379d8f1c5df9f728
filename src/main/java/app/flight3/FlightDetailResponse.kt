/*
 * Wraps a flight-detail reply as an optional Body and an optional list of ErrorItem, read from
 * JSON by Gson and flattened by hand into a Parcel. Each nullable part is preceded by an int
 * marker, 0 for absent and 1 for present, which createFromParcel reads in the same order before
 * reading the part.
 */
package app.flight3

import android.os.Parcel
import android.os.Parcelable
import app.model.error.ErrorItem
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class FlightDetailResponse(
    @SerializedName("body")
    val body: Body? = null,
    @SerializedName("errors")
    val errors:ArrayList<ErrorItem>? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        if (body == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            body.writeToParcel(out, flags)

        }
        if (errors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes before the items so the reader knows how many to read. For example, a
            // null body with two errors writes the ints 0, 1, 2, then the two ErrorItem entries.
            out.writeInt(errors.size)
            errors.forEach {
                out.writeParcelable(it, flags)
            }
        }
    }

    class FlightDetailResponseCreator: Parcelable.Creator<FlightDetailResponse> {
        override fun createFromParcel(parcel: Parcel): FlightDetailResponse? {
            val body: Body?
            body = if (parcel.readInt() == 0) {
                null
            } else {
                // Must consume exactly what Body.writeToParcel wrote, or the errors marker read
                // next would be misaligned.
                parcelableCreator<Body>().createFromParcel(parcel)
            }

            val errors = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val listItems = ArrayList<ErrorItem>(size)
                for (i in 0 until size) {
                    // Uses this class's loader to resolve the ErrorItem class that writeParcelable
                    // recorded; !! throws if an entry reads back null.
                    listItems.add(parcel.readParcelable(FlightDetailResponse::class.java.classLoader)!!)
                }
                listItems
            } else {
                null
            }
            return FlightDetailResponse(
                body,
                errors
            )
        }

        override fun newArray(size: Int): Array<FlightDetailResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightDetailResponse> = FlightDetailResponseCreator()
    }
}
