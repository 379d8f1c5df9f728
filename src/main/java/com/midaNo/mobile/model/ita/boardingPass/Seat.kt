/*
 * Describes one seat read from JSON by Jackson: its cabin, number, type and characteristic codes.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored; nullable isInfantOnSeat keeps absent distinct from false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Seat constructor(
    @JsonProperty("blockId") val blockId: String?,
    @JsonProperty("cabin") val cabin: String?,
    @JsonProperty("isInfantOnSeat") val isInfantOnSeat: Boolean?,
    @JsonProperty("seatCharacteristicsCodes") val seatCharacteristicsCodes: List<String>?,
    @JsonProperty("seatNumber") val seatNumber: String?,
    @JsonProperty("seatType") val seatType: String?
)
