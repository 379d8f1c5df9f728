/*
 * Plain route record with origin and destination codes, an outbound-only flag and date-time
 * strings.
 */
package com.midaNo.mobile.model.ita.webview

data class Travel(
    val originIata: String,
    val destIata: String,
    val onlyOutbound: Boolean,
    val departureDateTime: String,
    val returnDateTime: String
)
