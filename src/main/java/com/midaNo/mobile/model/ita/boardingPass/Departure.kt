/*
 * Holds the departure end of a boarding-pass leg as read from JSON. Times stay unparsed strings,
 * so callers choose how to read them.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing, and every field is nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Departure(
    @JsonProperty("dateTime") val dateTime: String?,
    @JsonProperty("dateTimeConsideringTimezone") val dateTimeConsideringTimezone: String?,
    @JsonProperty("estimatedDateTimeConsideringTimezone") val estimatedDateTimeConsideringTimezone: String?,
    @JsonProperty("location") val location: Location?,
    @JsonProperty("locationCode") val locationCode: String?,
    @JsonProperty("terminal") val terminal: String?
)
