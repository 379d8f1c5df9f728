/*
 * Carries an optional country and language pair, sent as JSON under the keys "country" and
 * "language" through the Gson annotations, and passes it between Android components as a
 * Parcelable that writes and reads both strings in a fixed order.
 */
package app.airports

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AirportsRequest(
    @SerializedName("country")
    private val country: String?,
    @SerializedName("language")
    private val language: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AirportsRequest> {
        override fun createFromParcel(parcel: Parcel): AirportsRequest {
            // The reads must follow the order of writeToParcel: country first, then language.
            return AirportsRequest(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AirportsRequest?> {
            return arrayOfNulls(size)
        }
    }
}
