/*
 * Shows one link entry. The constructor inflates the layout, and setItemValues must run before
 * inflateInto. inflateInto writes the item's description into the TextView and wires a tap to
 * openLink. openLink takes the URI from the first entry's valueData and hands it to the platform
 * through the context with ACTION_VIEW.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import airline.mobile.R
import app.booking.input.FieldListener

// Link field: tapping it opens the item's URI with an ACTION_VIEW intent.
// Contributes no values: getFields() always returns an empty list.
@SuppressLint("InflateParams")
class LinkField (private val context : Context?, private val scrollView: ScrollView?): ScrollHelper(), FieldListener
{

    // ---- properties ----
    private var visible                  : Boolean           = true
    private var enabled                  : Boolean           = true
    // Null until setItemValues runs; the !! in inflateInto throws if that call was skipped.
    private var itemValues               : ArrayList<ItemValues>? = null
    private var fieldList                : ArrayList<FieldValue> = arrayListOf()

    private var linkView                 : TextView?         = null
    private var rootView                 : View?

    init {
        val layoutInflater: LayoutInflater = (context as FragmentActivity).layoutInflater
        rootView = layoutInflater.inflate(R.layout.n_field_link, null, false)
    }

    // ----------------------------------------------------------------
    //  Event handlers
    // ----------------------------------------------------------------

    private fun openLink(itemValue:ItemValues,linkField: LinkField, view: View) {
        // Reads itemValueList[0], so the list must be non-empty; the URI string comes straight
        // from that entry's valueData.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(itemValue.itemValueList[0].valueData))
        // With a null context nothing starts; if no installed app handles the intent,
        // startActivity throws ActivityNotFoundException.
        linkField.context?.startActivity(browserIntent)
    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues = itemValues
    }

    override fun setMandatory(visible: Boolean) {
        // setMandatory only toggles the flag that isVisible returns; it changes nothing on screen.
        this.visible = visible
    }

    override fun setItemType(itemType: ItemType) {
    }

    override fun setPersistent(readOnly: Boolean) {
    }

    override fun setPassengerType(placeholder: String?) {
    }

    override fun isVisible(): Boolean = visible

    override fun getFields(): ArrayList<FieldValue> {
        fieldList.clear()
        return fieldList
    }

    override fun scrollToView() {
        scrollViewTo(linkView, scrollView, 150)
    }

    override fun setModified(enabled: Boolean) {
        // Read only by inflateInto, so it must be set before that call to reach the view.
        this.enabled = enabled
    }

    override fun setErrorState(isError:Boolean) {
        if(linkView!=null)
        {
            // Grey hint when valid, red on error; a null context passes null as the colour list.
            linkView!!.setHintTextColor(
                context?.let {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,if(!isError)R.color.medium_gray else R.color.ita_red))
                } ?: null)

        }
    }


    override fun inflateInto(parent: LinearLayout?) {
        fieldList.clear()

        linkView = rootView?.findViewById(R.id.section)

        if (linkView != null) {
            linkView?.setEnabled(enabled)

        }
        // Each pass overwrites the tag, text and click listener. With several items, the last
        // one's text shows and a tap opens the last one's URI.
        for(item in itemValues!!)
        {
            linkView?.setTag(item.itemKey)
            linkView?.setText(item.itemValueList[0].valueDescription)

            // Note: api to open the link
            linkView?.setOnClickListener {view ->
                openLink(item,this,view)  }
        }

        parent?.addView(rootView)
    }
}
