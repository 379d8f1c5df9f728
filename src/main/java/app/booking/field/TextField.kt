/*
 * Builds one labeled text input row and keeps the entered text in a single FieldValue.
 * setItemValues, and setModified if used, must run before inflateInto, which binds the views,
 * prefills them and adds the row to a layout. The text is copied into that FieldValue, which
 * getFields returns, only when the edit box loses focus. setErrorState recolors the floating hint.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import com.midaNo.mobile.utils.mylibrary.CustomEditText
import com.midaNo.mobile.utils.mylibrary.CustomTextInputLayout
import airline.mobile.R
import app.booking.input.FieldListener

@SuppressLint("InflateParams")
class TextField(private val context: Context?, private val scrollView: ScrollView?) : ScrollHelper(),
    FieldListener {
    /**
     * The row is inflated at construction, so the context must be a FragmentActivity.
     */
    private val rootView =
        (context as FragmentActivity).layoutInflater.inflate(R.layout.n_field_text, null, false)
    private var itemValues: ArrayList<ItemValues>? = null
    private var inputLayout: CustomTextInputLayout? = null
    private var editText: CustomEditText? = null
    private var enabled=true
    /**
     * Applied to the edit box's enabled state only inside inflateInto.
     */
    private var active=true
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
     * Hands back the same list and the same FieldValue on every call, so the result reflects later
     * focus changes.
     */
    override fun getFields(): ArrayList<FieldValue> {
        fieldList.clear()
        fieldList.add(item)
        return fieldList
    }

    override fun setPassengerType(value: String?) {

    }

    override fun scrollToView(){
        scrollViewTo(editText, scrollView, 150)
    }

    override fun setModified(active: Boolean) {
        this.active=active
    }

    override fun setPersistent(readOnly: Boolean) {

    }

    override fun setErrorState(active: Boolean) {
        val hintColor = if (context == null) {
            null
        } else if (active) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ita_red))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.medium_gray))
        }
        // The hint takes the ita_red color when active and medium_gray otherwise. A null context
        // passes a null color.
        inputLayout?.setDefaultHintTextColor(hintColor)
    }

    override fun inflateInto(layout: LinearLayout?) {
        editText = rootView.findViewById(R.id.edit_text)
        inputLayout = rootView.findViewById(R.id.float_edit_text)
        editText?.isEnabled=active

        // Requires setItemValues to run first and at least one value per entry. With several
        // entries, the last entry's key, hint and data remain.
        itemValues!!.forEach {
            editText?.tag = it.itemKey
            inputLayout?.hint = it.itemHint
            item.itemKey = it.itemKey
            item.setValueDescription(it.itemValueList[0].valueDescription)
            item.valueKey = it.itemValueList[0].valueKey

            if(it.itemUserSelected){
                item.valueData=it.itemValueList[0].valueData
                editText?.setText(item.valueData)
            }

            editText?.setOnFocusChangeListener { _, hasFocus ->
                if(!hasFocus) item.valueData = editText?.text.toString()
            }

        }
        layout?.addView(rootView)
    }
}
