/*
 * Holds an airline code and a flight number, filled by Gson and made Parcelable by hand. The two
 * strings go into the Parcel in declaration order and come back out in that same order.
 */
package app.flight3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Flight(
    @SerializedName("airlineCode")
    val airlineCode:String? = null,
    @SerializedName("flightNumber")
    val flightNumber:String? = null
) : Parcelable  {
    override fun describeContents() = 0
    override fun writeToParcel(out:Parcel, flags:Int) {
        out.writeString(airlineCode)
        out.writeString(flightNumber)
    }

    class FlightCreator: Parcelable.Creator<Flight> {
        /**
         * Reads in the same order as writeToParcel; reversing these reads would swap airlineCode
         * and flightNumber.
         */
        override fun createFromParcel(parcel: Parcel): Flight? {
            return Flight(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Flight?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Flight> = FlightCreator()
    }
}
