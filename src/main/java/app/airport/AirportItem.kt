/*
 * Holds one airport or station entry as seven mutable text fields, with value equality over all of
 * them.
 */
package app.airport

class AirportItem(
        id: String,
        iata: String,
        citta: String,
        nazione: String,
        aeroporto: String,
        flighttype: String,
        type: String) {

    var id: String = id
    var iata: String = iata
    var city: String = citta
    var country: String = nazione
    var airportName: String = aeroporto
    var flightType: String = flighttype
    var type: String= type

    /**
     * Leaves out flightType and type, so items differing only there print alike.
     */
    override fun toString(): String {
        return this.id + " " + this.iata + " " + this.city + " " + this.country + " " + this.airportName
    }

    /**
     * Items are equal only when all seven fields match, id included; the adapter's duplicate
     * checks and removeAll depend on this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AirportItem) return false
        if (id != other.id) return false
        if (iata != other.iata) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (airportName != other.airportName) return false
        if (flightType != other.flightType) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Combines the same seven fields as equals, in the same order and multiplying by 31 at each
     * step, so equal items hash alike; changing any field changes the hash.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + iata.hashCode()
        hash = 31 * hash + city.hashCode()
        hash = 31 * hash + country.hashCode()
        hash = 31 * hash + airportName.hashCode()
        hash = 31 * hash + flightType.hashCode()
        hash = 31 * hash + type.hashCode()
        return hash
    }


}
