/*
 * Holds one passenger name as Jackson reads it from JSON; every field is nullable.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Name constructor(
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?,
    @JsonProperty("nameType") val nameType: String?,
    @JsonProperty("title") val title: String?
)
