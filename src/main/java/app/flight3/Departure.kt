/*
 * Holds the departure side of a flight as four nullable strings, filled by Gson from the JSON keys
 * named in the annotations and passed between Android components as a Parcelable. writeToParcel
 * and DepartureCreator must agree on field order, because a Parcel carries no field names.
 */
package app.flight3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Departure (
    @SerializedName("locationCode")
    val locationCode:String? = null,
    @SerializedName("dateTimeScheduled")
    val dateTimeScheduled:String? = null,
    @SerializedName("dateTimeOperative")
    val dateTimeOperative:String? = null,
    @SerializedName("terminal")
    val terminal:String? = null
): Parcelable {
    override fun describeContents() = 0
    /**
     * Writes the four strings in constructor order. A null string is written as null, and
     * readString returns null for it, so absent values survive the round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locationCode)
        out.writeString(dateTimeScheduled)
        out.writeString(dateTimeOperative)
        out.writeString(terminal)
    }

    class DepartureCreator: Parcelable.Creator<Departure> {
        override fun createFromParcel(parcel: Parcel): Departure? {
            return Departure(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Departure?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Departure> = DepartureCreator()
    }
}
