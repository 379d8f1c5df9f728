/*
 * Shows a list of ItemValue entries, one text row each, in a RecyclerView, and narrows it with a
 * case-insensitive substring search. A query goes through the Filter's performFiltering, which
 * builds a new list from allValues. publishResults then swaps that list into filteredValues, which
 * is what the count and binding read. Each bound row carries its item as the view tag. One shared
 * click listener reads that tag back and reports the item with resultTag to the listener.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dynatrace.android.callback.Callback
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValue

import java.util.ArrayList
import java.util.Locale

import midaNo.mobile.R

import midaNo.mobile.R.id as ViewIds

import app.ui.listener.ItemSelectListener

class GenericListAdapter(
    mValues: ArrayList<ItemValue>,
    private val listener: ItemSelectListener?,
    private val resultTag: Int
) : RecyclerView.Adapter<GenericListAdapter.ViewHolder>(), Filterable {
    /**
     * allValues and the initial filteredValues are both the caller's own list, so an empty query
     * shows that same list again.
     */
    private val allValues: ArrayList<ItemValue> = mValues
    private var filteredValues: List<ItemValue>? = mValues
    /**
     * While this is set, a non-empty query yields an empty list instead of a scan.
     */
    private var isFiltering = false


    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val string = charSequence.toString()
                val locale = Locale.getDefault()
                val lowerCase = string.lowercase(locale)
                val newValues: List<ItemValue>
                // An empty query restores the full list.
                if (lowerCase.length == 0) {
                    newValues = allValues

                } else {
                    val arrayList = ArrayList<ItemValue>()
                    if (!isFiltering) {
                        isFiltering = true
                        for (next in allValues) {
                            val valueData = next.valueData

                            // Items without valueData never match a non-empty query.
                            if (valueData == null) continue

                            val locale2 = Locale.getDefault()
                            val lowerCase2 = valueData.lowercase(locale2)
                            // The query and the item text are both lowercased with the default
                            // locale, so "ROM" matches "Roma".
                            if (lowerCase2.contains(lowerCase)) {
                                arrayList.add(next)
                            }
                        }
                        isFiltering = false
                    }
                    newValues = arrayList
                }
                val filterResults = FilterResults()
                filterResults.values = newValues
                return filterResults
            }

            /**
             * Stores the list computed by performFiltering on the main thread and rebinds every row.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                @Suppress("UNCHECKED_CAST")
                filteredValues = filterResults.values as List<ItemValue>?
                notifyDataSetChanged()
            }

        }
    }

    /**
     * The finally block makes the EXIT callback run even when handleClick throws, keeping the
     * ENTER/EXIT calls paired.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        Callback.onClick_ENTER(view)
        try {
            handleClick(view)
        } finally {
            Callback.onClick_EXIT()
        }
    }


    override fun getItemCount(): Int = filteredValues!!.size

    /**
     * Rows are recycled, so every bind resets the text, the tag and the listener from the current
     * filtered list.
     */
    override fun onBindViewHolder(v: ViewHolder, pos: Int) {
        val itemValue: ItemValue? = filteredValues?.get(pos)
        val textView = v.textView
        textView.text = itemValue!!.valueData
        // A row whose valueKey is null throws here, even though setValueKey discards the key.
        val key = itemValue.valueKey!!
        v.setValueKey(key)
        val itemView = v.itemView
        itemView.tag = itemValue
        itemView.setOnClickListener(clickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fragment_lista_generica, parent, false)
        return ViewHolder(v)
    }

    private fun handleClick(view: View){
        // The tag is always the ItemValue set in onBindViewHolder.
        val tag = view.tag as ItemValue
        listener?.onItemSelected(tag, resultTag)
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val textView : TextView = mView.findViewById<TextView>(ViewIds.id_value)
        fun setValueKey(s: String){
            // The key is not kept.
        }
    }


}
