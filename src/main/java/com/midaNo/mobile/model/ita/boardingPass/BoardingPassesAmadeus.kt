/*
 * Top-level result holding a list of BoardingPassesTab, each of which carries its own boarding
 * passes.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BoardingPassesAmadeus(
    @JsonProperty("boardingPassesTabList") val boardingPassesTabList: List<BoardingPassesTab>?
)
