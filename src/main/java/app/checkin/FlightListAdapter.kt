/*
 * Binds ListElement items to rows of an AdapterView list, each row showing the item's text and
 * drawable. A newly inflated row stores a ViewHolder in its tag. A recycled row (convertView)
 * reuses that holder, so the id lookups run only once per row.
 */
package app.checkin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import midaNo.mobile.R

class FlightListAdapter(context: Context, private val layoutResId: Int, itemList: ArrayList<ListElement>) : ArrayAdapter<ListElement?>(context, layoutResId, itemList) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var listItemView = convertView
        lateinit var holder: ViewHolder
        // A null convertView means no row is available to recycle. The row is inflated with parent
        // only for layout params (attach false), because the AdapterView adds it itself.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(context).inflate(layoutResId, parent, false)
            holder = ViewHolder()
            holder.titleView = listItemView.findViewById<View>(R.id.listview_item_title) as TextView
            holder.imageView = listItemView.findViewById<View>(R.id.listview_image) as ImageView
            listItemView.tag = holder
        } else {
            holder = listItemView.tag as ViewHolder
        }
        val currentItem = getItem(position)
        // getItem is nullable here. A missing item clears both the title and the image, so a
        // recycled row never keeps the previous item's content.
        holder.titleView?.text = if (currentItem != null) currentItem.text else null
        holder.imageView?.setImageDrawable(if (currentItem != null) currentItem.drawable else null)
        return listItemView!!
    }

    private class ViewHolder {
        var titleView: TextView? = null
        var imageView: ImageView? = null
    }
}
