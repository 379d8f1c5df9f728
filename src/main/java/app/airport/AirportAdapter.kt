/*
 * Shows a searchable list of airports and stations in a RecyclerView and reports the tapped one to
 * a listener. The adapter keeps the full list it was given plus a filtered list, and every count
 * and bind reads the filtered one. The Filter builds a new list from the query, ranking
 * code-prefix matches first, then city matches, then country or name matches, with stations moved
 * to the end; publishResults swaps it in and redraws. Each bound row carries its item as its tag,
 * so one shared click handler recovers the item and passes it on.
 */
package app.airport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import midaNo.mobile.R.id as ViewIds
import airline.mobile.R

/**
 * position is not a row index: it is handed unchanged to the listener with every selection, beside
 * the chosen item.
 */
class AirportAdapter(private val mValues: List<AirportItem>,
                     private val listener: AirportListFragment.OnAirportSelectedListener?,
                     private val position: Int)
    : RecyclerView.Adapter<AirportAdapter.AirportViewHolder>(), Filterable {

    /**
     * Starts as the full list, so every item shows before any query; publishResults replaces it
     * wholesale rather than editing it.
     */
    private var filteredItems: List<AirportItem> = mValues
    private var filtering = false


    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Matching ignores case because the query and each compared field are lowercased,
                // so "FCO" and "fco" give the same results.
                val charString = charSequence.toString().lowercase()
                val resultItems: List<AirportItem>
                // An empty query restores the full list in its original order, with stations left
                // where they were.
                if (charString.isEmpty()) {
                    resultItems = mValues
                } else {
                    // Each pass appends only items not yet present, so an item keeps the rank of
                    // the first pass it matched: a city match comes before an item matching only
                    // by country or name.
                    val filteredItemsList = ArrayList<AirportItem>()
                    if(!filtering) {
                        filtering = true
                        // Codes must start with the query, while the later passes accept it
                        // anywhere in the text.
                        for (item in mValues) {
                            //iata
                            if (item.iata.lowercase().startsWith(charString)) {
                                filteredItemsList.add(item)
                            }
                        }
                        for (item in mValues) {
                            //anche la città
                            if (item.city.lowercase().contains(charString)) {
                                // The duplicate check uses AirportItem.equals over all fields and
                                // scans the whole list on each call.
                                if(!filteredItemsList.contains(item)){
                                    filteredItemsList.add(item)
                                }
                            }
                        }
                        for (item in mValues) {
                            //se il filtro contiene il valore di country
                            if (item.country.lowercase().contains(charString) || item.airportName.lowercase().contains(charString)) {
                                if(!filteredItemsList.contains(item)){
                                    filteredItemsList.add(item)
                                }
                            }
                        }
                        filtering = false
                    }

                    // Gestione item di tipo STN sistemandoli alla fine
                    val activityList = ArrayList<AirportItem>()
                    // Items typed "STN" are moved to the end in their existing order, so [STN A,
                    // APT B] becomes [APT B, STN A].
                    for (item in filteredItemsList) {
                        if(item.type == "STN"){
                            activityList.add(item)
                        }
                    }

                    filteredItemsList.removeAll(activityList)
                    filteredItemsList.addAll(activityList)
                    resultItems=filteredItemsList

                }
                val filterResults = FilterResults()
                // publishResults swaps in this list and notifies on the main thread.
                filterResults.values = resultItems
                return filterResults
            }

            /**
             * The cast holds because performFiltering stores a List<AirportItem> in every branch.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                filteredItems = filterResults.values as List<AirportItem>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    //lista passata al view holder --> la lista filtrata
    override fun onBindViewHolder(holder: AirportViewHolder, position: Int) {
        // position indexes the filtered list, so which item a row shows depends on the current
        // query.
        val item = filteredItems[position]

        val city: String = item.city
        val nation: String = item.country

        holder.cityCountryText.text = "$city, $nation"
        holder.iataText.text = item.iata
        holder.airportNameText.text = item.airportName

        // Only these two types set an icon; any other type leaves the image the recycled row
        // already holds.
        if(item.type == "APT") {
            holder.typeIcon.setImageResource(R.drawable.ic_plane)
        }else if(item.type == "STN") {
            holder.typeIcon.setImageResource(R.drawable.ic_train)
        }


        val view = holder.mView
        // The tag is how onItemClick learns which item a row shows; it is set on every bind
        // because rows are reused.
        view.tag = item
        view.setOnClickListener(itemClickHandler)
    }

    private val itemClickHandler = View.OnClickListener { view -> onItemClick(this, view) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirportAdapter.AirportViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_listaaeroporti, parent, false)
        return AirportViewHolder(view)
    }

    /**
     * Looks up the four row views once per holder, so binding only sets their content.
     */
    inner class AirportViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val cityCountryText: TextView = mView.findViewById(ViewIds.id_citta_nazione)
        val iataText: TextView = mView.findViewById(ViewIds.id_iata)
        val airportNameText: TextView = mView.findViewById(ViewIds.id_aeroporto)
        val typeIcon: ImageView = mView.findViewById(ViewIds.iv_type)
    }

    /**
     * Reads the item back from the clicked view's tag; with a null listener the click is ignored.
     */
    private fun onItemClick(adapter: AirportAdapter,view: View) {
        val item = view.tag as AirportItem
        adapter.listener?.onAirportSelected(item, adapter.position)
    }

}
