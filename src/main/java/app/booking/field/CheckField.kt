/*
 * Builds one checkbox input row from server item values and keeps the user's choice in a single
 * FieldValue. setItemValues, and setModified if used, must run before inflateInto, which binds the
 * views, prefills them and adds the row to a layout. Click listeners then update that FieldValue,
 * which getFields hands back. They also call setErrorState, so an unchecked box shows its
 * description in the ita_red color.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import java.util.Locale
import airline.mobile.R
import app.booking.input.FieldListener

@SuppressLint("InflateParams")
class CheckField(private val context: Context?,private val scrollView: ScrollView?) : ScrollHelper(), FieldListener {
    /**
     * The row is inflated at construction, so the context must be a FragmentActivity or the cast
     * fails.
     */
    private val rootView =
        (context as FragmentActivity).layoutInflater.inflate(R.layout.n_field_check, null, false)

    private var itemValues: ArrayList<ItemValues>? = null
    private var checkBox: CheckBox?=null
    private var descriptionView:TextView?=null
    private var enabled=true
    /**
     * Read only inside inflateInto, so setModified must be called first to affect whether the box
     * is enabled.
     */
    private var textColorActive=true
    private val fieldList = arrayListOf<FieldValue>()
    private val item=FieldValue()
    override fun setItemType(itemType: ItemType) {

    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues=itemValues
    }

    override fun setMandatory(enabled: Boolean) {
        this.enabled=enabled
    }

    override fun isVisible(): Boolean = enabled

    /**
     * Returns the same list and the same FieldValue on every call, so callers see later clicks
     * without calling again.
     */
    override fun getFields(): ArrayList<FieldValue> {
        fieldList.clear()
        fieldList.add(item)
        return fieldList
    }

    override fun setPassengerType(value: String?) {

    }

    override fun scrollToView(){
        scrollViewTo(checkBox, scrollView, 150)
    }

    override fun setModified(active: Boolean) {
        this.textColorActive=active
    }

    override fun setPersistent(readOnly: Boolean) {

    }

    override fun setErrorState(active: Boolean) {
        if (context != null) {
            val color = if (active) {
                ContextCompat.getColor(context, R.color.ita_red)
            } else {
                ContextCompat.getColor(context, R.color.gray_text)
            }
            descriptionView?.setTextColor(color)
        }
    }

    override fun inflateInto(layout: LinearLayout?) {
        checkBox = rootView.findViewById(R.id.check)
        descriptionView=rootView.findViewById(R.id.check_description)
        checkBox?.isEnabled=textColorActive
        // Requires setItemValues to have run and every entry to have at least one value. Each
        // entry overwrites item and the views, so the last entry wins.
        itemValues!!.forEach {
            checkBox?.tag = it.itemKey
            descriptionView?.text = it.itemValueList[0].valueDescription
            item.itemKey = it.itemKey
            item.setValueDescription(it.itemValueList[0].valueDescription)
            item.valueKey=it.itemValueList[0].valueKey
            if(it.itemUserSelected){
                item.valueData=it.itemValueList[0].valueData
                // The comparison ignores case, so "TRUE" also checks the box. Any other stored
                // value leaves it unchecked.
                if(item.valueData?.lowercase(Locale.getDefault()) == "true")checkBox?.isChecked=true
            }
            checkBox?.setOnClickListener {
                // Stored as "true" or "false", which is the same text the prefill check above
                // accepts.
                item.valueData = checkBox?.isChecked.toString()
                setErrorState(checkBox?.isChecked!!.not())
            }

            descriptionView?.setOnClickListener {
                // Setting isChecked in code does not fire the checkbox's click listener, so the
                // value and color updates are repeated here.
                checkBox?.isChecked = !(checkBox!!.isChecked)
                item.valueData = checkBox?.isChecked.toString()
                setErrorState(checkBox?.isChecked!!.not())
            }
        }
        layout?.addView(rootView)
    }
}
