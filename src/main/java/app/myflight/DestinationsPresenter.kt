/*
 * Shows the last searched airport and a saved list of destinations through an attached view. The
 * list is kept as a JSON string in the private "home_preferences" file. saveDestinations turns the
 * list into JSON with Jackson. loadDestinations reads it back, sets each item's viewType to 1 and
 * passes the list on, or passes null when nothing usable is stored. setView attaches the view and
 * clearView releases it. Without a view, the loads still read storage but show nothing.
 */
package app.myflight

import android.content.Context
import app.airport.AirportItem
import app.flight5.MyFlightMapper
import app.passenger.SharedPrefsHelper
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.midaNo.mobile.home.model.Destination

class DestinationsPresenter : MyFlightMapper() {
    private var view: DestinationsView? = null

    fun setView(view: DestinationsView) {
        this.view = view
    }

    fun clearView() {
        view = null
    }

    fun loadSummary(context: Context?) {
        // Nothing stored (no search made yet) reads back as null: there is no summary to show.
        val airport = SharedPrefsHelper.getLastSearchOut(context) ?: return
        view?.showSummary(airport)
    }

    fun loadDestinations(context: Context?) {
        // A null context ends the call with no view callback at all, not even
        // showDestinations(null).
        val sharedPreferences = context?.getSharedPreferences(PREFERENCES_HOME, Context.MODE_PRIVATE) ?: return
        val destinationsString = sharedPreferences.getString(PREFERENCES_HOME_DESTINATIONS, "")

        // A missing key reads as the "" default, and it takes the same branch as a blank value:
        // the view gets null.
        if (!destinationsString.isNullOrBlank()) {
            val objectMapper = ObjectMapper()
            // The subclass keeps the List<Destination> element type at runtime, so Jackson builds
            // Destination objects instead of generic maps.
            val typeRef = DestinationListTypeReference()
            val destinations: List<Destination>? = objectMapper.readValue(destinationsString, typeRef)

            destinations?.forEach { it.viewType = 1 }
            view?.showDestinations(destinations)
        } else {
            view?.showDestinations(null)
        }
    }

    fun saveDestinations(context: Context?, destinations: List<Destination>?) {
        val sharedPreferences = context?.getSharedPreferences(PREFERENCES_HOME, Context.MODE_PRIVATE) ?: return
        val objectMapper = ObjectMapper()
        // A null list is written as the JSON text "null". loadDestinations parses that back to
        // null and shows it as null.
        val destinationsString = objectMapper.writeValueAsString(destinations)
        sharedPreferences.edit().putString(PREFERENCES_HOME_DESTINATIONS, destinationsString).apply()
    }

    interface DestinationsView {
        fun showSummary(airport: AirportItem)
        fun showDestinations(destinations: List<Destination>?)
    }

    companion object {
        const val PREFERENCES_HOME = "home_preferences"
        const val PREFERENCES_HOME_DESTINATIONS = "destinations"
    }

    /**
     * Used by object mapper to have data of right type
     */
    class DestinationListTypeReference : TypeReference<List<Destination>>()
}
