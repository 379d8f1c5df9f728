/*
 * Shares seat-map selection state across callers through one singleton: the selected flights, the
 * cart and switch positions, the loaded seat maps with their flight info strings, and a seat-map
 * flag per integer key. initPositions resets both positions and CarrelloBooking.numeroScalo, and
 * the clear methods empty the lists in place.
 */
package com.midaNo.mobile.model.ita.booking.acquista

import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap
import com.midaNo.mobile.model.ita.booking.selectvolo.SelectVoloBO

import java.util.ArrayList
import java.util.HashMap

object SeatmapInfo {

    var mSelVoliBO:SelectVoloBO?=null

    var posizioneNelCarrello:Int=0

    var posizioneSwitchVoli:Int=0

    var seatMaps = ArrayList<FlightSeatMap>()
    var infoVoli = ArrayList<String>()

    var numPasseggeri:Int=0

    val hashMapHasSeatmap = HashMap<Int, Boolean>()

    var trattaSwitch:String=""

    fun initPositions() {
        posizioneNelCarrello = 0
        posizioneSwitchVoli=0
        CarrelloBooking.numeroScalo = 0
    }

    fun clearInfoVoli() {
        infoVoli?.clear()
    }

    fun clearSeatMaps() {
        seatMaps?.clear()
    }

    fun clearAll(){
        infoVoli?.clear()
        seatMaps?.clear()
    }

    /**
     * Returns posizioneNelCarrello whatever value posizioneSwitchVoli holds.
     */
    val carrelloPosition:Int get(){
        var pos:Int=0
        if (posizioneSwitchVoli==0)
            pos=posizioneNelCarrello
        else
         pos=posizioneNelCarrello

        return pos
    }
}
