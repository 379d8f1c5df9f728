/*
 * Holds one process-wide booking cart: passenger counts, flight and purchase lists, and
 * per-passenger seat entries, which callers read and write directly. The seat queries scan
 * listaPostiPasseggeri and match on passenger id, switch position or whether a seat string is
 * filled. clearAll resets everything and drops voloMTO, while clearForMTO resets counts, flags and
 * lists and deletes saved flight legs from the activity's preferences. clearForMTO does not touch
 * voloMTO, ancillary, seatMaps or infoVoli.
 */
package com.midaNo.mobile.model.ita.booking.acquista

import android.app.Activity
import android.content.Context

import com.midaNo.mobile.home.model.MyFlightRebooking
import com.midaNo.mobile.model.ita.booking.ancillary.AncillaryBO
import com.midaNo.mobile.model.ita.booking.ancillary.FlightSeatMap

object CarrelloBooking {

    var numeroAdulti: Int = 0
    var numeroBambini: Int = 0
    var numeroGiovani: Int = 0
    var numeroNeonati: Int = 0
    var numeroScalo: Int = 0
    var numeroVolo: Int = 0
    var numeroTratta: Int = 0
    var isMultitratta: Boolean = false
    var isScontoEcoupon: Boolean = false
    /**
     * acquisto_volo, volo_andata and volo_ritorno are all 0, so a tipoAcquisto of 0 matches any of
     * the three.
     */
    val acquisto_volo : Int = 0
    val volo_andata : Int = 0
    val volo_ritorno : Int = 0
    /**
     * Codes 1 to 8 are matched against tipoAcquisto by countAcquistoPosti and countAltriAcquisti.
     */
    val acquisto_assicurazione : Int = 1
    val acquisto_posto : Int = 2
    val sconto_ecoupon : Int = 3
    val sconto_voucher_sicilia_vola : Int = 4
    val acquisto_altro_costo : Int = 5
    val acquisto_bagaglio_extra : Int = 6
    val acquisto_lounge : Int = 7
    val acquisto_fast_track : Int = 8
    var initCarrello : Boolean = false
    var voloMTO : MyFlightRebooking? = null
    var infoAssicurazioneMTO : String = ""
    var ancillary : AncillaryBO? = null

    var listaVoli : ArrayList<CarrelloVolo> = arrayListOf()
    var listaDateTratte : ArrayList<String> = arrayListOf()
    var listaPostiPasseggeri : ArrayList<CarrelloPostoPasseggero> = arrayListOf()
    var listaAcquisti : ArrayList<CarrelloAcquisto> = arrayListOf()
    var listaAltriCosti : ArrayList<CarrelloAltriCosti> = arrayListOf()
    var listaExtraBaggage : ArrayList<CarrelloExtraBaggage> = arrayListOf()
    var listaLounge : ArrayList<CarrelloLounge> = arrayListOf()
    var listaFastTrack : ArrayList<CarrelloFastTrack> = arrayListOf()

    var PREFERENCES_PASSENGERS_REQUEST: String = ""
    var PREFERENCES_PASSENGERS_OBJ_GLOBAL: String = ""
    var seatMaps : ArrayList<FlightSeatMap> = arrayListOf()
    var infoVoli : ArrayList<String> = arrayListOf()

    /**
     * The id is compared with idPasseggero.toString(), so callers must pass it in that string
     * form. Entries whose new seat is empty are not counted.
     */
    fun getNumeroPostiByPassengerId(id : String) : Int{
        val results : ArrayList<CarrelloPostoPasseggero> = arrayListOf()
        for (posto in listaPostiPasseggeri){
            if(posto.idPasseggero.toString() == id && posto.posto.isNotEmpty())
                results.add(posto)
        }
        return results.size
    }

    /**
     * Entries that only have oldSeatChosen are also kept, so this list can be longer than
     * getNumeroPostiByPassengerId.
     */
    fun getPostiByPassengerId(id : String) : ArrayList<CarrelloPostoPasseggero>{
        val results : ArrayList<CarrelloPostoPasseggero> = arrayListOf()
        for (posto in listaPostiPasseggeri){
            if(posto.idPasseggero.toString() == id && (posto.posto.isNotEmpty() || posto.oldSeatChosen.isNotEmpty()))
                results.add(posto)
        }
        return results
    }

    /**
     * Uses the same test as getNumeroPostiByPassengerId and stops at the first match, so it
     * returns true exactly when that count is above zero.
     */
    fun enablePostiClickListener(id : String) : Boolean{
        val results : ArrayList<CarrelloPostoPasseggero> = arrayListOf()
        for (posto in listaPostiPasseggeri){
            if(posto.idPasseggero.toString() == id && posto.posto.isNotEmpty())
                return true
        }
        return false
    }

    fun getPostiBySwitchPostion(switchPosition : Int) : ArrayList<CarrelloPostoPasseggero>{
        val results : ArrayList<CarrelloPostoPasseggero> = arrayListOf()
        for (posto in listaPostiPasseggeri){
            if(posto.switchPosition == switchPosition)
                results.add(posto)
        }
        return results
    }

    /**
     * Returns true if any passenger has either a new or a previous seat.
     */
    fun showBottomLayout() : Boolean{
        val results : ArrayList<CarrelloPostoPasseggero> = arrayListOf()
        for (posto in listaPostiPasseggeri){
            if(posto.posto.isNotEmpty()) return true
            if(posto.oldSeatChosen.isNotEmpty()) return true
        }
        return false
    }

    /**
     * The flights list is emptied in place before voloMTO is set to null, so any other holder of
     * the same object also sees it empty.
     */
    fun clearAll(activity: Activity){
        clearForMTO(activity)
        if(voloMTO != null && (voloMTO!!.flights?.size ?: 0) > 0) {
            if (voloMTO != null) {
                voloMTO!!.flights?.clear()
            }
        }
        voloMTO = null
    }

    /**
     * voloMTO, ancillary, seatMaps and infoVoli keep their values.
     */
    fun clearForMTO(activity: Activity){

        numeroScalo = 0
        numeroVolo = 0
        numeroAdulti = 0
        numeroBambini = 0
        numeroNeonati = 0
        numeroGiovani = 0
        numeroTratta = 0

        initCarrello = false

        isMultitratta = false
        isScontoEcoupon = false

        infoAssicurazioneMTO = ""

        listaVoli.clear()
        listaPostiPasseggeri.clear()
        listaAcquisti.clear()
        listaDateTratte.clear()
        listaAltriCosti.clear()
        listaExtraBaggage.clear()
        listaLounge.clear()
        listaFastTrack.clear()

        PREFERENCES_PASSENGERS_REQUEST = ""
        PREFERENCES_PASSENGERS_OBJ_GLOBAL = ""

        cancellaVoli(activity)
    }

    /**
     * getPreferences is scoped to the given activity, so only that activity's file loses the four
     * leg keys. commit writes the change synchronously.
     */
    private fun cancellaVoli(activity: Activity) {
        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
        val editor = preferences.edit()

        editor.remove("PREFERENCES_VOLO_TRATTA_1")
        editor.remove("PREFERENCES_VOLO_TRATTA_2")
        editor.remove("PREFERENCES_VOLO_TRATTA_3")
        editor.remove("PREFERENCES_VOLO_TRATTA_4")
        editor.commit()
    }

    /**
     * An entry counts only if its type is acquisto_posto (2) and its seat is filled.
     */
    fun countAcquistoPosti() : Int{
        var countPosti = 0
        for (posto in listaPostiPasseggeri){
            if(posto.tipoAcquisto == acquisto_posto)
                if(posto.posto.isNotEmpty())  countPosti++
        }
        return countPosti
    }

    /**
     * Counts entries of types 1, 3 and 4 and ignores all others. For example, types [1, 2, 3] give
     * 2.
     */
    fun countAltriAcquisti() : Int{
        var countAcquisti = 0
        for (acquisto in listaAcquisti){
            if(acquisto.tipoAcquisto == acquisto_assicurazione) countAcquisti++
            if(acquisto.tipoAcquisto == sconto_ecoupon) countAcquisti++
            if(acquisto.tipoAcquisto == sconto_voucher_sicilia_vola) countAcquisti++
        }
        return countAcquisti
    }

    /**
     * Loops over the indices of listCurrent, so listTmp must be at least as long. Only posto is
     * compared: "12A" against "12B" returns true.
     */
    fun checkSeatChanges(listTmp : ArrayList<CarrelloPostoPasseggero>, listCurrent : ArrayList<CarrelloPostoPasseggero>) : Boolean{
        for((index, current) in listCurrent.withIndex()){
            val posto = listTmp[index].posto
            val listCurrentPosto = listCurrent[index].posto
            if(posto != listCurrentPosto) return true
        }
        return false
    }
}
