package com.midaNo.mobile.model.ita.webservices.salesforce

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * The data class for Transaction
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Transaction(
    @JsonProperty("activityDate") var activityDate: String? = null,
    @JsonProperty("activity") var activity: String? = null,
    @JsonProperty("transClass") var transClass: String? = null,
    @JsonProperty("balance") var balance: String? = null,
    @JsonProperty("type") var type: String? = null,
    @JsonProperty("ticketNumber") var ticketNumber: String? = null,
    @JsonProperty("noQualifingBalance") var noQualifingBalance: String? = null,
    @JsonProperty("ancillary") var ancillary: String? = null,
) : Parcelable
