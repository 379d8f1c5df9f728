/*
 * Shows TwoFieldItem entries in a RecyclerView. Each row is inflated from item_two_field and
 * receives the item's first and second strings in two TextViews, and the adapter reads the
 * caller's list directly.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.TwoFieldItem
import midaNo.mobile.R

class TwoFieldAdapter(private val items: ArrayList<TwoFieldItem>) : RecyclerView.Adapter<TwoFieldAdapter.TwoFieldHolder>() {
    class TwoFieldHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Finds the views on every bind, so a recycled row always gets the texts of its new
         * position. Both ids must exist in item_two_field.
         */
        fun bind(objItem: TwoFieldItem) {
            val one = itemView.findViewById<TextView>(R.id.two_field_first)
            val two = itemView.findViewById<TextView>(R.id.two_field_second)
            one.text = objItem.first;
            two.text = objItem.second;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TwoFieldHolder {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        val view= LayoutInflater.from(parent.context).inflate(R.layout.item_two_field,parent,false);
        return TwoFieldHolder(view);
    }

    override fun onBindViewHolder(holder: TwoFieldHolder, position: Int) {
        holder.bind(items[position]);
    }

    override fun getItemCount(): Int {
        return items.size;
    }
}
