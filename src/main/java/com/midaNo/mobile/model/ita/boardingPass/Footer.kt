/*
 * Holds the passenger, seat, zone and QR code data of a boarding pass's footer, as read from JSON.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped. qrCodeAvailable is a nullable Boolean, so callers must treat null
 * apart from false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Footer(
    @JsonProperty("passenger") val passenger: Passenger?,
    @JsonProperty("qrCode") val qrCode: String?,
    @JsonProperty("qrCodeAvailable") val qrCodeAvailable: Boolean?,
    @JsonProperty("qrCodeDataURI") val qrCodeDataURI: String?,
    @JsonProperty("seat") val seat: String?,
    @JsonProperty("zone") val zone: String?
)
