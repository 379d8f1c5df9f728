/*
 * Holds one flight entry of the booking cart as mutable strings and an integer type, all
 * defaulting to empty or zero.
 */
package com.midaNo.mobile.model.ita.booking.acquista

class CarrelloVolo{
var voloIataStart:String=""
var voloIataEnd:String=""
var voloCittaStart:String=""
var voloCittaEnd:String=""
var prezzo:String=""
var brand:String=""
var labelVolo:String=""
var voloCode:String=""

enum class tipoVoloCode{
    A, R, T
}


var tipoVolo:Int=0
}
