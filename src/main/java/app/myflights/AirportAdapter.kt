/*
 * Backs a searchable airport picker list whose rows are headers, favorite rows and airport rows,
 * each row's kind coming from the viewType stored on its Destination. mValuesSearch is the list on
 * screen: taps add or remove favorite rows in it in place, and the Filter rebuilds it from the
 * original airports list. Tapping an airport row marks it selected and inserts a favorite copy
 * after the last favorite, unless eight favorites are already shown. Tapping a favorite row clears
 * the selection on the matching airport row and removes the favorite.
 */
package app.myflights

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.midaNo.mobile.home.model.Destination
import com.midaNo.mobile.home.model.DestinationType
import java.util.ArrayList
import java.util.Locale
import airline.mobile.R

class AirportAdapter(
    private var airports: List<Destination>,
    private val onAirportClick: (Destination, Int) -> (Unit),
    private val onFavDestinationClick: (Destination, Int) -> (Unit),
    private val showMaxToast: () -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows currently displayed; starts as a copy of airports, so taps change only this list, while
     * a non-empty search always rebuilds from airports.
     */
    var mValuesSearch: ArrayList<Destination> = ArrayList(airports)
    /**
     * Only performFiltering reads or writes this: it is set just before the non-empty-pattern scan
     * and cleared after it, and when it is already set the scan is skipped and the result is an
     * empty list.
     */
    private var filtering = false

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText: TextView = itemView.findViewById(R.id.home_airport_header_title)
    }

    inner class AirportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.home_airport_container)
        val cityText: TextView = itemView.findViewById(R.id.home_airport_city)
        val iataText: TextView = itemView.findViewById(R.id.home_airport_iata)
        val countryText: TextView = itemView.findViewById(R.id.home_airport_country)
        val nameText: TextView = itemView.findViewById(R.id.home_airport_name)
        val starImage: ImageView = itemView.findViewById(R.id.home_airport_star)
    }

    private fun countFavorites(): Int {
        // Counts favorite rows in the displayed list only, so the favorites limit is checked
        // against what is on screen.
        return mValuesSearch.count { a -> a.viewType == TYPE_FAVORITE }
    }

    private fun indexOfAirport(holder: AirportViewHolder): Int {
        // Finds the airport row whose IATA code equals the code shown in the tapped favorite's
        // holder; returns -1 when that airport is not displayed, for example after a search
        // removed it.
        return mValuesSearch.indexOfFirst { a ->
            a.iataCode == holder.iataText.text && a.viewType == TYPE_AIRPORT
        }
    }

    private fun addFavorite(airport: Destination) {
        // A second tap on the same airport adds no duplicate favorite.
        val found = mValuesSearch.any { a ->
            a.iataCode == airport.iataCode && a.viewType == TYPE_FAVORITE
        }
        if (found) return
        // With no favorites yet, the row at index 0 is used instead, so the new favorite goes to
        // index 1, directly after the first row.
        val lastFavorite = mValuesSearch.findLast { a -> a.viewType == TYPE_FAVORITE }
            ?: mValuesSearch[0]
        val insertIndex = mValuesSearch.indexOf(lastFavorite) + 1
        // The favorite is a new Destination copying the airport's text fields with nulls turned
        // into empty strings; it has its own view type and is marked selected.
        val favorite = Destination(
            airport.cityName ?: "",
            airport.iataCode ?: "",
            airport.country ?: "",
            airport.airportName ?: "",
            TYPE_FAVORITE,
            DestinationType.STARRED,
            "",
            true,
        )
        mValuesSearch.add(insertIndex, favorite)
        notifyItemInserted(insertIndex)
        // Every row is rebound because click listeners capture their bind-time position, and an
        // insert shifts the positions of all later rows.
        notifyItemRangeChanged(0, itemCount)
    }

    private fun removeItem(index: Int) {
        mValuesSearch.removeAt(index)
        notifyItemRemoved(index)
        // Rebinding all rows after the removal keeps each captured position in step with the
        // shorter list.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both header types share one layout; every other view type gets the airport row layout.
        return if (viewType == TYPE_FAVORITES_HEADER || viewType == TYPE_AIRPORTS_HEADER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_airport_header_item, parent, false)
            HeaderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_airport_item, parent, false)
            AirportViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return mValuesSearch.size
    }

    override fun getItemViewType(position: Int): Int {
        return mValuesSearch[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val airport = mValuesSearch[position]

        when (holder.itemViewType) {
            TYPE_FAVORITES_HEADER,
            TYPE_AIRPORTS_HEADER -> {
                (holder as HeaderViewHolder).headerText.text = airport.headerTitle
            }
            TYPE_FAVORITE,
            TYPE_AIRPORT -> {
                (holder as AirportViewHolder).container.setOnClickListener {
                    // A tap on an airport row either hits the limit or selects the airport, adds
                    // its favorite and reports it with the position it had when bound.
                    if (holder.itemViewType == TYPE_AIRPORT) {
                        // With MAX_FAVORITES at 8, the toast appears once eight favorite rows are
                        // displayed; the airport is left unselected.
                        if (countFavorites() >= MAX_FAVORITES) {
                            showMaxToast()
                        } else {
                            airport.selected = true
                            addFavorite(airport)
                            onAirportClick(airport, position)
                        }
                    } else {
                        // A tap on a favorite row first clears the star on the matching airport
                        // row, if shown, and then removes the favorite itself.
                        val searchIndex = indexOfAirport(holder)
                        if (searchIndex != -1) {
                            mValuesSearch[searchIndex].selected = false
                            notifyItemChanged(searchIndex)
                        }
                        removeItem(position)
                        onFavDestinationClick(airport, position)
                    }
                }
                holder.cityText.text = airport.cityName
                holder.countryText.text = airport.country
                holder.iataText.text = airport.iataCode
                holder.nameText.text = airport.airportName
                // Favorite rows always get the blue star; airport rows get it only while selected
                // is true, and a null selected counts as not selected.
                holder.starImage.setImageResource(
                    if (holder.itemViewType == TYPE_FAVORITE || airport.selected == true) {
                        R.drawable.star_blue
                    } else {
                        R.drawable.star_grey
                    },
                )
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // The pattern is lowercased with the default locale, the same as every field it is
                // compared against.
                val filterPattern = charSequence.toString().lowercase(Locale.getDefault())
                var result = ArrayList(mValuesSearch)
                if (filterPattern.isEmpty()) {
                    // An empty pattern keeps the current headers and favorites and puts every
                    // airport row from airports back right after the airports header; if that
                    // header is missing, indexOfFirst gives -1 and the airports go to index 0.
                    val searchHeaderIndex = result.indexOfFirst { a -> a.viewType == TYPE_AIRPORTS_HEADER }
                    val toInsert = airports.filter { a -> a.viewType == TYPE_AIRPORT }
                    result.removeAll { a -> a.viewType == TYPE_AIRPORT }
                    result.addAll(searchHeaderIndex + 1, toInsert)
                } else {
                    val filteredList = ArrayList<Destination>()
                    if (!filtering) {
                        filtering = true
                        // All non-airport rows from airports are kept. An airport matches if its
                        // IATA code starts with the pattern or if its city, country or airport
                        // name contains it, so "ma" matches code "MAD" but not code "AMS" unless
                        // one of its other fields contains "ma".
                        for (airport in airports) {
                            if (airport.viewType != TYPE_AIRPORT) {
                                filteredList.add(airport)
                            } else if (airport.iataCode?.lowercase(Locale.getDefault())?.startsWith(filterPattern) == true
                                || airport.cityName?.lowercase(Locale.getDefault())?.contains(filterPattern) == true
                                || airport.country?.lowercase(Locale.getDefault())?.contains(filterPattern) == true
                                || airport.airportName?.lowercase(Locale.getDefault())?.contains(filterPattern) == true
                            ) {
                                filteredList.add(airport)
                            }
                        }
                        filtering = false
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                mValuesSearch = filterResults.values as ArrayList<Destination>
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        // Row view types
        private const val TYPE_FAVORITES_HEADER = 0
        private const val TYPE_FAVORITE = 1
        private const val TYPE_AIRPORTS_HEADER = 2
        private const val TYPE_AIRPORT = 3

        /**
         * Number of displayed favorite rows at which an airport-row tap shows the toast instead of
         * adding a favorite.
         */
        private const val MAX_FAVORITES = 8
    }
}
