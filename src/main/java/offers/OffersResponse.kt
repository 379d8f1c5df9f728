package offers

import android.os.Parcelable
import app.model.error.ErrorItem
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The offers of one month to one destination, a price per day (ApiClient.requestOffers), or the errors. */
@Parcelize
data class OffersResponse(
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("offers") var offers: ArrayList<Offer?>? = null,
    @SerializedName("errors") var errors: ArrayList<ErrorItem?>? = null
) : Parcelable {
    /** date is "dd-MM-yyyy". */
    @Parcelize
    data class Offer(
        @SerializedName("date") val date: String? = null,
        @SerializedName("price") val price: String? = null
    ) : Parcelable
}
