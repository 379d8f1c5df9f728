/*
 * Adds a pass's eticket, recloc and sequence strings and its list of Leg records; unknown JSON
 * keys are ignored and each property may be null.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BodyAdditional(
    @JsonProperty("eticket") val eticket: String?,
    @JsonProperty("legs") val legs: List<Leg>?,
    @JsonProperty("recloc") val recloc: String?,
    @JsonProperty("sequence") val sequence: String?
)
