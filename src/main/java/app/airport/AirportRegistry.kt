/*
 * Keeps one process-wide list of airport entries, rebuilt from an AirportListHolder on each
 * loadAirports call. Both collections are cleared first, then filled in source order through
 * addEntry.
 */
package app.airport

import android.content.Context
import com.midaNo.mobile.model.ita.airports.Airport
import com.midaNo.mobile.model.ita.airports.Airportlist

object AirportRegistry {

    val entries: MutableList<AirportItem> = ArrayList()

    /**
     * Keyed by id, which is the entry's source position as text, such as "0", not its airport
     * code.
     */
    private val entriesByCode: MutableMap<String, AirportItem> = HashMap()

    init {
        // The holder is created here but not kept
        AirportListHolder()
    }

    fun loadAirports(context: Context, elencoAeroporti: AirportListHolder) {
        entries.clear()
        entriesByCode.clear()

        val elencoAirport: Airportlist = elencoAeroporti.airportList

        // Throws if the list or any required field is null; an empty list runs no iterations,
        // because 0..-1 is empty.
        val listaAirports : List<Airport> = elencoAirport.airports!!
        //misuro la lunghezza della lista
        val count = listaAirports.size - 1

        //scorro nella lista di aeroporti
        for (i in 0..count) {
            val tempRaw = listaAirports[i]

            // A missing or empty type becomes "APT", written back into the source Airport object.
            if(tempRaw.type == null || tempRaw.type!!.isEmpty()){
                tempRaw.type = "APT"
            }

            val raw = AirportItem(
                    i.toString(),
                    tempRaw.code!!,
                    tempRaw.city!!,
                    tempRaw.country!!,
                    tempRaw.name!!,
                    tempRaw.flighttype!!,
                    tempRaw.type!!)

            addEntry(raw)
        }

    }

    private fun addEntry(item: AirportItem) {
        entries.add(item)
        entriesByCode[item.id] = item
    }
}
