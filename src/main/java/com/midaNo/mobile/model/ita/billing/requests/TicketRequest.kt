/*
 * Holds one ticket's fields for a request body; Gson writes each under the capitalized key in its
 * annotation, and the parcelize plugin generates the Parcelable code.
 */
package com.midaNo.mobile.model.ita.billing.requests

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketRequest(
    @SerializedName("NTkt")
    val nTkt: String?,
    @SerializedName("Zar")
    val zar: String?,
    @SerializedName("Tratta")
    val tratta: String?,
    @SerializedName("DataVolo")
    val dataVolo: String?,
    @SerializedName("Pnr")
    val pnr: String?,
    @SerializedName("ZnTktSost")
    val znTktSost: String?
) : Parcelable
