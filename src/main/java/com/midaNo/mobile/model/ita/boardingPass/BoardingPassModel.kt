/*
 * Plain holder of four read-only strings and a reassignable bpUrl, with no serialization
 * annotations.
 */
package com.midaNo.mobile.model.ita.boardingPass

data class BoardingPassModel(
    val pnr: String?,
    val route: String?,
    val passenger: String?,
    val date: String?,
    var bpUrl: String?
)
