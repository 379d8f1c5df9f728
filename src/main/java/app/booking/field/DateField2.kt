/*
 * Wraps one date entry for a form. The constructor inflates the layout. setItemValues must supply
 * the items before inflateInto binds the TextView and seeds the shared FieldValue. A tap launches
 * the picker through DateUtils, which reports back through onDateSelected. That callback writes
 * both the text and the FieldValue that getFields hands out. The context must be a
 * FragmentActivity, since the constructor casts it.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.passenger.DateUtils
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import ui.datepicker.DatePickerCallback
import airline.mobile.R
import app.booking.input.FieldListener

// Date field: tapping the value row opens the date picker; the picked date is stored as year-month-day.
@SuppressLint("InflateParams")
class DateField2 (private val context : Context?, private val scrollView: ScrollView?):DatePickerCallback, ScrollHelper(), FieldListener
{

    // ---- properties ----
    private var visible                  : Boolean           = true
    private var enabled                  : Boolean           = true
    // Null until setItemValues runs; inflateInto dereferences it with !!, so that call must come
    // first.
    private var itemValues               : ArrayList<ItemValues>? = null
    private var fieldList                : ArrayList<FieldValue> = arrayListOf()
    // A single FieldValue filled by inflateInto and onDateSelected and returned by getFields, so
    // callers holding it see later changes.
    private val data                     : FieldValue        = FieldValue()

    private var valueView                : TextView?         = null
    private var rootView                 : View?

    init {
        // Casting a null or non-activity context here throws at construction.
        val layoutInflater: LayoutInflater = (context as FragmentActivity).layoutInflater
        rootView = layoutInflater.inflate(R.layout.n_field_date, null, false)
    }

    private fun showDatePicker(dateField2: DateField2, v: View) {
        try {
            // This field is passed as the callback, so the chosen date arrives in onDateSelected;
            // any exception is printed and the stored value stays as it was.
            DateUtils.fillDateRangeNoView(5, dateField2.context, dateField2)
        }catch (ex:Exception)
        {
            ex.printStackTrace()
        }
        }


    // ----------------------------------------------------------------
    //  Event handlers
    // ----------------------------------------------------------------

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues = itemValues
    }

    override fun setMandatory(visible: Boolean) {
        this.visible = visible
    }

    // Only onDateSelected() updates the value. Values arriving here are ignored.
    override fun onDateChanged(day: Int, month: Int, year: Int) {
    }

    override fun setItemType(itemType: ItemType) {
    }

    override fun setPersistent(readOnly: Boolean) {
    }

    override fun setPassengerType(placeholder: String?) {
    }

    override fun isVisible(): Boolean = visible

    override fun getFields(): ArrayList<FieldValue> {
        // Each call clears and refills the same list with the same FieldValue, so a list returned
        // earlier changes too.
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
            // Grey hint when valid, red on error; with a null context the let yields null and that
            // null is passed as the colour list.
            valueView!!.setHintTextColor(
                context?.let {
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            it,if(!isError)R.color.medium_gray else R.color.ita_red))
                } ?: null)

        }
    }

    override fun inflateInto(parent: LinearLayout?)
    {
        valueView = rootView?.findViewById(R.id.text_data)

        if (valueView != null) {
            // The enabled flag is applied only at inflate time. Later setModified() calls do not
            // reach the view.
            valueView?.setEnabled(enabled)

        }
        // Every item overwrites the tag, hint, data and click listener, so with several items the
        // last one wins; each item's itemValueList must hold at least one entry.
        for(item in itemValues!!)
        {
            valueView?.setTag(item.itemKey)
            valueView?.setHint(item.itemHint)
            data.itemKey = (item.itemKey)
            data.setValueDescription(item.itemValueList[0].valueDescription)
            data.valueKey = (item.itemValueList[0].valueKey)
            if(item.itemUserSelected)
            {
                // Copied only for user-selected items; otherwise valueData keeps whatever it held
                // before.
                data.valueData = (item.itemValueList[0].valueData)
                valueView?.setText(data.valueData)
            }

            valueView?.setOnClickListener {view ->

                showDatePicker(this,view)}
        }

        parent?.addView(rootView)

    }

    override fun onDateSelected(requestCode: Int, day: Int, month: Int, year: Int) {
       // The month arrives zero-based and no part is zero-padded: month index 2 and day 5 produce
       // year-3-5.
       val date = "" +
               year + "-" +
               (month + 1) + "-" +
               day

            valueView?.setText(date)
            data.valueData = (""+date)

    }

}
