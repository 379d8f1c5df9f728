/*
 * Holds one boarding pass read from JSON by Jackson, grouping Header, Body, BodyAdditional and
 * Footer with the wallet and download URLs and the boarding flags.
 */
package com.midaNo.mobile.model.ita.boardingPass

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing the read; each Boolean? flag can be true,
 * false or null, so test it with == true.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BoardingPasse(
    @JsonProperty("appleWalletUrl") val appleWalletUrl: String?,
    @JsonProperty("body") val body: Body?,
    @JsonProperty("bodyAdditional") val bodyAdditional: BodyAdditional?,
    @JsonProperty("cabinTag") val cabinTag: String?,
    @JsonProperty("downloadUrl") val downloadUrl: String?,
    @JsonProperty("footer") val footer: Footer?,
    @JsonProperty("hasPriorityBoarding") val hasPriorityBoarding: Boolean?,
    @JsonProperty("hasSkyPriority") val hasSkyPriority: Boolean?,
    @JsonProperty("hasTSAPrecheck") val hasTSAPrecheck: Boolean?,
    @JsonProperty("header") val header: Header?,
    @JsonProperty("id") val id: String?,
    @JsonProperty("isBoardingPassInhibited") val isBoardingPassInhibited: Boolean?,
    @JsonProperty("isConfirmationPass") val isConfirmationPass: Boolean?
)
