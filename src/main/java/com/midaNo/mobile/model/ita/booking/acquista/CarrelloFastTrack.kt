/*
 * Has the same string fields and defaults as CarrelloExtraBaggage, except that tipoAcquisto
 * defaults to CarrelloBooking.acquisto_fast_track and there is no bErasable flag.
 */
package com.midaNo.mobile.model.ita.booking.acquista

data class CarrelloFastTrack(var tipoAcquisto: Int = CarrelloBooking.acquisto_fast_track,
    var price: String = "",
    var code: String = "",
    var name: String = "",
    var lastName: String = "",
    var middleName: String = "",
    var iataStart: String = "",
    var iataEnd: String = "",
    var currency: String = "",
    var departureDate: String = "",
    var passengerType: String = "",
    var bDelete: Boolean = false)
