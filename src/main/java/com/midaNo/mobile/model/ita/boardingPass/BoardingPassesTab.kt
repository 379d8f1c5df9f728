/*
 * Groups the boarding passes for one origin and destination code pair; unknown JSON keys are
 * ignored and every property may be null.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BoardingPassesTab(
    @JsonProperty("boardingPasses") val boardingPasses: List<BoardingPasse>?,
    @JsonProperty("destinationCode") val destinationCode: String?,
    @JsonProperty("operatedBy") val operatedBy: String?,
    @JsonProperty("originCode") val originCode: String?
)
