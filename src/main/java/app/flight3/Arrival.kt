/*
 * Gson-mapped arrival details of a flight, carried between Android components as a Parcelable.
 */
package app.flight3

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every field is an optional string and stays null when the JSON omits its key.
 */
@Parcelize
data class Arrival (
  @SerializedName("locationCode")
  val locationCode: String? = null,
  @SerializedName("dateTimeScheduled")
  val dateTimeScheduled: String? = null,
  @SerializedName("dateTimeOperative")
  val dateTimeOperative: String? = null,
  @SerializedName("terminal")
  val terminal: String? = null,
): Parcelable
