/*
 * Holds a Gson-parsed reply: a response string plus an optional error list that reuses
 * SearchBillingResponse's error type, with the parcel code generated by parcelize.
 */
package com.midaNo.mobile.model.ita.billing.responses

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

@Parcelize
data class SendDataBillingResponse(
    @SerializedName("response")
    var response: String?,
    @SerializedName("errors")
    val errors: ArrayList<SearchBillingResponse.ErrorItem>? = null
) : Parcelable
