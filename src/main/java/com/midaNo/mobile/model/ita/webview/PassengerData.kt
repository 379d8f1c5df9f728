/*
 * Pairs a passenger number with a type code; not Parcelable, and has no JSON annotations.
 */
package com.midaNo.mobile.model.ita.webview

data class PassengerData(
    val passengerNumber: Int,
    val passengerTypeCode: String
)
