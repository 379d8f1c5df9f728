/*
 * Holds the destination picker's state as LiveData lists of favorites, selected destinations,
 * recents, airports and a flattened results list. Callers supply airports and favorites through
 * the setters, then call buildDestinationList. That call merges them into header and airport rows
 * in results and resets the selection to the favorites. Adding and removing destinations assigns a
 * fresh copy of the selected list.
 */
package app.destinations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.midaNo.mobile.home.model.Destination
import com.midaNo.mobile.home.model.DestinationType
import com.midaNo.mobile.model.ita.airports.Airport

class DestinationPickerViewModel : ViewModel() {

    private val favorites = MutableLiveData<List<Destination>>()

    private val selected = MutableLiveData<List<Destination>>()

    private val recents = MutableLiveData<List<Destination>>()

    private val airports = MutableLiveData<List<Airport>>()

    private val results = MutableLiveData<List<Destination>>()

    fun addDestination(destination: Destination) {
        // Duplicates are matched by iataCode, so adding a second destination with an existing code
        // leaves the selection unchanged.
        val item = selected.value?.firstOrNull { it.iataCode == destination.iataCode }
        if (item == null) {
            val list = ArrayList<Destination>()
            list.addAll(selected.value ?: emptyList())
            list.add(destination)
            selected.value = list
        }
    }

    fun getAirports(): MutableLiveData<List<Airport>> {
        return airports
    }

    fun getResults(): MutableLiveData<List<Destination>> {
        return results
    }

    fun getFavorites(): MutableLiveData<List<Destination>> {
        return favorites
    }

    fun getSelected(): MutableLiveData<List<Destination>> {
        return selected
    }

    fun getRecents(): MutableLiveData<List<Destination>> {
        return recents
    }

    fun buildDestinationList(headerFavorite: String, headerAll: String) {
        val list = ArrayList<Destination>()


        // A header row with empty fields that carries the headerFavorite text, followed by the
        // favorites themselves.
        list.add(
            Destination(
                "",
                "",
                "",
                "",
                0,
                DestinationType.STARRED,
                headerFavorite
            )
        )
        list.addAll(favorites.value ?: emptyList())

        list.add(
            Destination(
                "",
                "",
                "",
                "",
                2,
                DestinationType.STARRED,
                headerAll
            )
        )

        // Each airport row's final argument is true when some favorite has the same IATA code. If
        // airports was never set, nothing follows the second header.
        airports.value?.forEach { airport ->
            list.add(
                Destination(
                    airport.city,
                    airport.code,
                    airport.country,
                    airport.name,
                    3,
                    DestinationType.STARRED,
                    "",
                    favorites.value?.firstOrNull { it.iataCode == airport.code } != null
                )
            )
        }

        results.value = list
        // Replaces any earlier picks with the favorites, which is null if setFavorites was never
        // called.
        selected.value = favorites.value
    }

    fun removeDestination(destination: Destination) {
        val list = ArrayList<Destination>()
        list.addAll(selected.value ?: emptyList())
        // Matches by Destination equality rather than by iataCode, and removes at most one entry.
        list.remove(destination)
        selected.value = list

    }

    fun setAirports(airports: List<Airport>) {
        this.airports.value = airports
    }

    fun setFavorites(airports: List<Destination>) {
        favorites.value = airports
    }
}
