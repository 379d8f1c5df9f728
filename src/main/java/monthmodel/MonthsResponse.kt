/*
 * Gson fills the response from JSON by the serialized names, and @Parcelize generates its Parcel
 * code together with that of the nested MonthItem. Keys missing from the JSON stay null, and both
 * lists may hold null entries.
 */
package monthmodel

import android.os.Parcelable
import app.model.error.ErrorItem
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** The lowest price of each month to one destination (ApiClient.requestMonths), or the errors. */
@Parcelize
data class MonthsResponse(
    @SerializedName("iata_destination") val iata: String? = null,
    @SerializedName("months") val monthList: List<MonthItem?>? = null,
    @SerializedName("errors") val errors: ArrayList<ErrorItem?>? = null
) : Parcelable {
    @Parcelize
    data class MonthItem(
        @SerializedName("day") val day: String? = null,
        @SerializedName("month") val month: String? = null,
        @SerializedName("year") val year: String? = null,
        @SerializedName("price") val price: String? = null
    ) : Parcelable
}
