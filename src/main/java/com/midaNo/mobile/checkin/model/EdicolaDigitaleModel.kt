/*
 * Holds a record mapped by Jackson; unknown JSON properties are ignored, and every field is
 * nullable, so absent keys can arrive as null.
 */
package com.midaNo.mobile.checkin.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EdicolaDigitaleModel(
    @JsonProperty("pnr") val pnr: String?,
    @JsonProperty("timestamp") val timestamp: Long?,
    @JsonProperty("checkinCompleted") val checkinCompleted: Boolean?,
    @JsonProperty("originDestination") val originDestination: String?,
    @JsonProperty("token") val token: String?
)
