package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * The data class for Transactions
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Transactions(
    @JsonProperty("transactions") val transactions: ArrayList<Transaction>?,
    @JsonProperty("point") val point: Point?,
    @JsonProperty("counter") val counter: Int?
) : Parcelable
