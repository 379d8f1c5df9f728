/*
 * Maps one passenger record from JSON via Jackson, holding its names as a list of Name entries.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra keys are ignored, not rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Passenger constructor(
    @JsonProperty("gender") val gender: String?,
    @JsonProperty("id") val id: String?,
    @JsonProperty("names") val names: List<Name>?,
    @JsonProperty("passengerTypeCode") val passengerTypeCode: String?
)
