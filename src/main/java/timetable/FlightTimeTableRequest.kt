/*
 * Carries the fields of a flight timetable query as nullable strings. Gson uses the given names to
 * map them to JSON, and the class implements Parcelable by hand. writeToParcel and the creator
 * must handle the six strings in the same order, because a parcel keeps only their positions, not
 * their names.
 */
package timetable

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Model class represents flight time table request
 */
data class FlightTimeTableRequest(
    @SerializedName("destinationLocationCode")
    var destinationLocationCode: String? = null,

    @SerializedName("max")
    var max: String? = null,

    @SerializedName("originLocationCode")
    var originLocationCode: String? = null,

    @SerializedName("departureDate")
    var departureDate: String? = null,

    @SerializedName("arrangeBy")
    var arrangeBy: String? = null,

    @SerializedName("marketingAirlineCode")
    var marketingAirlineCode: String? = null

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes in constructor parameter order, which createFromParcel reads back by position.
     * writeString and readString keep null values as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destinationLocationCode)
        dest.writeString(max)
        dest.writeString(originLocationCode)
        dest.writeString(departureDate)
        dest.writeString(arrangeBy)
        dest.writeString(marketingAirlineCode)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<FlightTimeTableRequest> = RequestCreator()

        class RequestCreator : Parcelable.Creator<FlightTimeTableRequest> {
            override fun createFromParcel(source: Parcel) = with(source) {
                FlightTimeTableRequest(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            // Returns an array of the given size with every slot null.
            override fun newArray(size: Int): Array<FlightTimeTableRequest?> = arrayOfNulls(size)
        }
    }
}
