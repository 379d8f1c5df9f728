/*
 * Holds one lounge purchase in the booking cart as mutable text fields, each defaulting to empty,
 * so an instance can be built bare and filled in later.
 */
package com.midaNo.mobile.model.ita.booking.acquista

/**
 * Equality covers every property, bDelete included.
 */
data class CarrelloLounge(var tipoAcquisto: Int=CarrelloBooking.acquisto_lounge,
                          var price:String="",
                          var code:String="",
                          var name:String="",
                          var lastName:String="",
                          var middleName:String="",
                          var iataStart:String="",
                          var iataEnd:String="",
                          var currency:String="",
                          var departureDate:String="",
                          var passengerType:String="",
                          var bDelete:Boolean=false) {
}
