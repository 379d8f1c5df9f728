/*
 * Maps a snake_case JSON record of two page links, an Android version code and an Android enabled
 * flag, skipping the two listed iOS keys; every field may be null.
 */
package com.midaNo.mobile.model.ita.webview

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties("iOS_build_number", "iOS_enabled")
data class EmergencyPage(
        @JsonProperty("url_it") val urlIt: String?,
        @JsonProperty("url_en") val urlEn: String?,
        @JsonProperty("android_version_code") val androidVersionCode: Int?,
        @JsonProperty("android_enabled") val androidEnabled: Boolean?
)
