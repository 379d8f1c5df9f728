/*
 * Maps an arrival from JSON with Jackson: two date-time strings, a nested Location, a location
 * code and a terminal. Unknown JSON properties are skipped instead of failing deserialization.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Arrival(
    @JsonProperty("dateTime")
    val dateTime: String?,
    @JsonProperty("dateTimeConsideringTimezone")
    val dateTimeConsideringTimezone: String?,
    @JsonProperty("location")
    val location: Location?,
    @JsonProperty("locationCode")
    val locationCode: String?,
    @JsonProperty("terminal")
    val terminal: String?
)
