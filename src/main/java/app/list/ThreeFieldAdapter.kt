/*
 * Shows a list of DateRangeState entries in a RecyclerView, one row per entry with three text
 * cells. onCreateViewHolder inflates item_three_field for each new row, and onBindViewHolder
 * passes the entry at the bound position to the holder, which fills the cells. The adapter holds a
 * reference to the caller's list, so after changing that list the caller must notify the adapter
 * itself.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DateRangeState
import midaNo.mobile.R

class ThreeFieldAdapter(private val items: ArrayList<DateRangeState>) : RecyclerView.Adapter<ThreeFieldAdapter.ThreeFieldHolder>() {
    class ThreeFieldHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the three TextViews again on every bind. The row layout must contain
         * first_value, second_value and third_value, or setting the text fails.
         */
        fun bind(objItem: DateRangeState) {
            val current = itemView.findViewById<TextView>(R.id.first_value)
            val end = itemView.findViewById<TextView>(R.id.second_value)
            val label = itemView.findViewById<TextView>(R.id.third_value)
            // current and end are both shown as dd/MM/yyyy.
            current.text = objItem.current.toDisplayString();
            end.text = objItem.end.toDisplayString();
            label.text = objItem.label;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreeFieldHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed so
        // the layout params from the XML are kept.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.item_three_field,parent,false);
        return ThreeFieldHolder(view);
    }

    override fun onBindViewHolder(holder: ThreeFieldHolder, position: Int) {
        holder.bind(items[position]);
    }

    override fun getItemCount(): Int {
        return items.size;
    }
}
