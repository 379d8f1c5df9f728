/*
 * Holds one purchase entry's passenger, route, date and price as strings; every field has a
 * default, so an instance can start empty and be filled in later.
 */
package com.midaNo.mobile.model.ita.booking.acquista

data class CarrelloExtraBaggage(var tipoAcquisto: Int = CarrelloBooking.acquisto_bagaglio_extra,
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
    var bDelete: Boolean = false,
    var bErasable: Boolean = false)
