/*
 * Holds one city entry read by Jackson from the JSON keys city, code and countryCode.
 */
package com.midaNo.mobile.home.model

import com.fasterxml.jackson.annotation.JsonProperty

data class City(
    @JsonProperty("city")
    val city: String,
    @JsonProperty("code")
    val code: String,
    @JsonProperty("countryCode")
    val countryCode: String,
)
