/*
 * Holds one cart purchase entry, with its amount split into euros and cents.
 */
package com.midaNo.mobile.model.ita.booking.acquista

data class CarrelloAcquisto(
    var tipoAcquisto: Int = 0,
    var euro: Int = 0,
    var cents: Int = 0,
    var info: String = ""
)
