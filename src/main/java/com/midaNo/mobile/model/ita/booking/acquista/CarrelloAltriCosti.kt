/*
 * Holds an extra cart cost, typed by default as CarrelloBooking.acquisto_altro_costo, with its
 * price kept as text.
 */
package com.midaNo.mobile.model.ita.booking.acquista

data class CarrelloAltriCosti(
    var tipoAcquisto: Int = CarrelloBooking.acquisto_altro_costo,
    var prezzo: String = "",
    var descrizione: String = "",
    var info: String = ""
)
