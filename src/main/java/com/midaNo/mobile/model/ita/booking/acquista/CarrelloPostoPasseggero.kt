/*
 * Holds one passenger's seat-purchase entry for a cart as a single mutable record, grouping flight
 * segment data, passenger identity, price, seat position, display colors and popup text. Every
 * property has a default, so an entry can be created empty and filled in step by step.
 */
package com.midaNo.mobile.model.ita.booking.acquista

import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap

/**
 * As a data class, equals and hashCode use every property here, so changing any var after storing
 * an entry in a hashed collection changes its hash; positionInSeatMap alone defaults to -1.
 */
data class CarrelloPostoPasseggero(
        //segment info
        var seatMap: FlightSeatMap? = null,
        var tipoAcquisto: Int = CarrelloBooking.acquisto_posto,
        var prezzo: String = "",
        var numeroVolo: Int = 0,
        var numeroScalo: Int = 0,
        var switchPosition: Int = 0,
        //passenger information
        var nome: String = "",
        var cognome: String = "",
        var secondoNome: String = "",
        var posto: String = "",
        var tipologia: String = "",
        var flightNumber: String = "",
        var cabin: String = "",
        var hasMap: Boolean = false,
        var carrier: String = "",
        //price information
        var currency: String = "",
        var hasInfant: Boolean = false,
        var passengerType: String = "",
        var idPasseggero: Int = 0,
        var positionInSeatMap: Int = -1,
        var paxTier: String = "",
        var idPosizioneCarrello: Int = 0,

        var number: String = "",
        var row: Int = 0,
        //posto posizione
        var type: String = "",
        var superType: String = "",
        var iataStart: String = "",
        var iataEnd: String = "",
        var bDelete: Boolean = false,
        var seatColor: Int = 0,
        var seatTextColor: Int = 0,
        //dialog messggio
        var popupTitle: String? = "",
        var popupMessage: String? = "",
        var labelMessage: String? = "",
        var oldSeatChosen: String = ""
)
