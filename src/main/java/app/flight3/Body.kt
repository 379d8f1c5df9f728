/*
 * Wraps a response's flight entries, warnings and errors; any of the three lists may be null, and
 * the data and warnings lists may also hold null entries.
 */
package app.flight3

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.model.error.ErrorItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Body (
  @SerializedName("data")
  val `data`: List<DataItem?>? = null,
  @SerializedName("warnings")
  val warnings: List<WarningsItem?>? = null,
  @SerializedName("errors")
  val errors: ArrayList<ErrorItem>? = null
): Parcelable
