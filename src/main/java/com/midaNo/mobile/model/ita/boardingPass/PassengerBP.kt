/*
 * Pairs a nullable name with a nullable bpUrl, without Jackson annotations.
 */
package com.midaNo.mobile.model.ita.boardingPass

data class PassengerBP(
    val name: String?,
    val bpUrl: String?
)
