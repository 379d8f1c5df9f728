/*
 * Lets the user pick one value from a list. inflateInto binds the CustomTextView and seeds the
 * shared FieldValue from each item at its keyPosition. A tap runs openList, which pushes
 * ItemListFragment onto the activity's back stack. The fragment calls back onItemSelected, which
 * pops that entry and copies the choice into the view and the FieldValue that getFields returns.
 * setItemValues must be called before inflateInto, and the context must be a FragmentActivity.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ui.list.ItemListFragment
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValue
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import com.midaNo.mobile.utils.mylibrary.CustomTextView
import airline.mobile.R
import app.ui.listener.ItemSelectListener
import app.booking.input.FieldListener

// List field: tapping it opens ItemListFragment in the details container to pick a value.
// The selected value is reported back through onItemSelected().
@SuppressLint("InflateParams")
class ListField(private val context:Context?, private val scrollView: ScrollView?): ScrollHelper(), FieldListener, ItemSelectListener
{
    // ---- properties ----
    private var visible                  : Boolean       = true
    private var enabled                  : Boolean       = true
    private var itemValues               : ArrayList<ItemValues>? = null
    private var fieldList                : ArrayList<FieldValue> = arrayListOf()
    // One instance, filled by inflateInto and onItemSelected and handed out by getFields, so
    // callers holding it see later picks.
    private val data                     : FieldValue    = FieldValue()

    private var valueView                : CustomTextView? = null
    private var rootView                 : View?

    init {
        val layoutInflater: LayoutInflater = (context as FragmentActivity).layoutInflater
        rootView                = layoutInflater.inflate(R.layout.n_field_list, null, false)

    }

    // ----------------------------------------------------------------
    //  Event handlers
    // ----------------------------------------------------------------

    private fun openList(listField: ListField, itemValue:ItemValues,view: View) {
        // Registers this field as the selection listener and passes the item's description;
        // setGenericValues supplies the choices from the item's itemValueList.
        val listFragment = ItemListFragment.create(listField, 1,100, itemValue.itemDescription)
        listFragment.setGenericValues(itemValue.itemValueList)

        val parentFragment = listField.context as FragmentActivity
        // add keeps the form underneath, and addToBackStack is what lets onItemSelected close the
        // list with popBackStack.
        parentFragment.supportFragmentManager.
        beginTransaction().
        addToBackStack("listaGenericaFragment").
        add(R.id.details,listFragment,"listaGenericaFragment").
        commit()
    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>)
    {
        this.itemValues = itemValues
    }

    override fun setMandatory(visible: Boolean) {
        this.visible = visible
    }

    override fun onItemSelected(value:ItemValue?,position:Int)
    {
        val parentFragment = context as FragmentActivity
        // Pops first, so the list closes even when value is null.
        parentFragment.supportFragmentManager.popBackStack()

        if(valueView!=null)
        {
            // A null value clears the shown text, while the block below leaves data untouched.
            valueView!!.text = value?.valueData
        }
        if(value!=null)
        {
            data.valueData = (value.valueData)
            data.valueKey = (value.valueKey)
            data.setValueDescription(value.valueDescription)
        }
    }
    override fun setItemType(itemType: ItemType) {
    }

    override fun setPersistent(readOnly: Boolean) {
    }

    override fun setPassengerType(placeholder: String?) {
    }

    override fun isVisible(): Boolean = visible

    override fun getFields(): ArrayList<FieldValue> {
        // Clears and refills the same list on each call with the same FieldValue, so lists
        // returned earlier change too.
        fieldList.clear()
        fieldList.add(data)
        return fieldList
    }

    override fun scrollToView() {
        scrollViewTo(valueView, scrollView, 150)
    }

    override fun setModified(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setErrorState(isError:Boolean) {
        if(valueView!=null)
        {
            // Grey hint when valid, red on error; with a null context, null is passed as the
            // colour list.
            valueView!!.setHintTextColor(
                context?.let {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,
                            if (!isError) R.color.medium_gray else R.color.ita_red
                        )
                    )
                } ?: null)

        }
    }

    override fun inflateInto(parent: LinearLayout?) {
        val linearLayout: LinearLayout? = rootView?.findViewById(R.id.id_lista_container)
        valueView = rootView?.findViewById(R.id.text_text)

        if (valueView != null) {
            valueView?.setEnabled(enabled)

        }
        // Throws if setItemValues has not run. Each pass overwrites the tag, hint, data and
        // listener, so the last item wins.
        for(item in itemValues!!)
        {

            valueView?.setTag(item.itemKey)
            valueView?.setHint(item.itemHint)
            data.itemKey = (item.itemKey)
            // keyPosition must be a valid index; with keyPosition 2, the third entry's description
            // and key are copied.
            data.setValueDescription(item.itemValueList[item.keyPosition].valueDescription)
            data.valueKey = (item.itemValueList[item.keyPosition].valueKey)

            // valueData and the shown text are copied only for user-selected items; otherwise
            // valueData keeps any earlier value.
            if(item.itemUserSelected)
            {
                // The data comes from the current item, at that item's keyPosition.
                data.valueData = (item.itemValueList[item.keyPosition].valueData)
                valueView?.setText(data.valueData)
            }
            valueView?.setOnClickListener {view ->
                openList(this,item,view)  }
        }
        parent?.addView(rootView)


    }

}
