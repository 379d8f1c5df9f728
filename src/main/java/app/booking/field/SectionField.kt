/*
 * Shows a section heading and an optional subheading built from item definitions, with no input of
 * its own. getFields returns an empty list, and the error, type and scroll calls do nothing.
 * setItemValues must be called before inflateInto, which fills the two text views and then adds
 * the layout to the given container.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.booking.input.FieldListener
import app.ui.scroll.ScrollHelper
import midaNo.mobile.R
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues

@SuppressLint("InflateParams")
internal class SectionField(private val context: Context?, view: ScrollView?) : ScrollHelper(), FieldListener {

    private var itemValues: ArrayList<ItemValues>? = null
    private var rootView : View?        = null
    private var required : Boolean      = true

    init {
        val inflater = (context as FragmentActivity).layoutInflater
        rootView = inflater.inflate(R.layout.n_field_section, null, false)
    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues = itemValues
    }

    override fun setMandatory(isRequired: Boolean) {
        required = isRequired
    }

    override fun setModified(changed: Boolean) {}

    override fun setItemType(itemType: ItemType) {
    }

    override fun setErrorState(error: Boolean) {
    }

    override fun setPassengerType(message: String?) {
    }

    /**
     * Visibility follows the flag set through setMandatory.
     */
    override fun isVisible() : Boolean {
        return required
    }

    override fun setPersistent(isEnabled: Boolean) {
    }

    override fun getFields() : ArrayList<FieldValue> {
        return ArrayList()
    }

    override fun scrollToView() {}

    override fun inflateInto(ll: LinearLayout?) {
        val section = rootView?.findViewById<TextView>(R.id.section)
        val subSection = rootView?.findViewById<TextView>(R.id.sub_section)

        // Each item writes to the same two views, so with several items only the last item's tag
        // and texts remain.
        itemValues!!.forEach { item ->
            section?.tag = item.itemKey
            // Reads the first entry of each item's value list, so an empty value list throws here.
            section?.text = item.itemValueList[0].valueData

            // An empty description hides the subheading instead of showing blank text.
            if(item.itemValueList[0].valueDescription.isNotEmpty())
                subSection?.text = item.itemValueList[0].valueDescription
            else
                subSection?.visibility = View.GONE

        }

        ll?.addView(rootView)
    }
}
