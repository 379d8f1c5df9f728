package app.airport

import com.midaNo.mobile.model.ita.airports.Airportlist

/**
 * Contenitore inclue l'oggetto di tipo Airportlist
 */
class AirportListHolder {

    /**
     * This starts with an empty Airportlist, so the field is never null.
     */
    var airportList: Airportlist = Airportlist()

    override fun toString(): String {
        return "ClassPojo [airportlist = $airportList]"
    }
}
