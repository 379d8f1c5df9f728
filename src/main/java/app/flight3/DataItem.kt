/*
 * Describes one flight record: nested Departure, Arrival and Flight objects plus plain aircraft,
 * duration and status fields, all filled by Gson and passable between Android components as a
 * Parcelable.
 */
package app.flight3

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The two nextDays counts are the only numeric fields, and like every other field they stay null
 * when the JSON omits them.
 */
@Parcelize
data class DataItem (
  @SerializedName("departure")
  val departure: Departure? = null,
  @SerializedName("arrival")
  val arrival: Arrival? = null,
  @SerializedName("flight")
  val flight: Flight? = null,
  @SerializedName("aircraftCode")
  val aircraftCode: String? = null,
  @SerializedName("duration")
  val duration: String? = null,
  @SerializedName("flightStatus")
  val flightStatus: String? = null,
  @SerializedName("nextDaysScheduled")
  val nextDaysScheduled: Int? = null,
  @SerializedName("nextDaysOperative")
  val nextDaysOperative: Int? = null
): Parcelable
