/*
 * Builds one date input row that opens a date picker on tap and keeps the chosen date in a single
 * FieldValue. setItemValues, and setModified if used, must run before inflateInto, which binds the
 * text view, prefills it and adds the row to a layout. setPassengerType may be called at any time,
 * because the stored type is read only when the picker opens. The picked date reaches
 * onDateSelected, which updates both the view and the FieldValue that getFields returns.
 */
package app.booking.field

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.passenger.DateUtils
import app.ui.scroll.ScrollHelper
import com.app.mobile.model.ita.booking.infopasseggeri.ItemValues
import com.midaNo.mobile.utils.mylibrary.CustomTextView
import java.util.Locale
import ui.datepicker.DatePickerCallback
import airline.mobile.R
import app.booking.input.FieldListener

@SuppressLint("InflateParams")
class DateField(private val context: Context?, private val scrollView: ScrollView?) : ScrollHelper(),
    FieldListener,DatePickerCallback {
    private val rootView =
        (context as FragmentActivity).layoutInflater.inflate(R.layout.n_field_date, null, false)
    private var itemValues: ArrayList<ItemValues>? = null
    private var valueView: CustomTextView?=null
    private var enabled=true
    private var active=true
    private val fieldList = arrayListOf<FieldValue>()
    private val item=FieldValue()
    /**
     * Holds the upper-cased passenger type, which is matched against PassengerType names when the
     * picker opens. It stays null until setPassengerType runs.
     */
    private var currentValue:String? = null
    override fun setItemType(itemType: ItemType) {

    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues=itemValues
    }

    override fun setMandatory(enabled: Boolean) {
        this.enabled=enabled
    }

    override fun isVisible(): Boolean = enabled

    override fun getFields(): ArrayList<FieldValue> {
        fieldList.clear()
        fieldList.add(item)
        return fieldList
    }

    override fun scrollToView(){
        scrollViewTo(valueView, scrollView, 150)
    }

    override fun setModified(active: Boolean) {
        this.active=active
    }

    override fun setPersistent(readOnly: Boolean) {

    }


    override fun setErrorState(active: Boolean) {
        // With a null context, the hint color passed on is null instead of one of the two color
        // resources.
        val hintColor = if (context == null) {
            null
        } else if (active) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ita_red))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.medium_gray))
        }
        valueView?.setHintTextColor(hintColor)
    }

    override fun setPassengerType(value: String?) {
        currentValue=value?.uppercase(Locale.getDefault())
    }

    override fun inflateInto(layout: LinearLayout?) {
        valueView = rootView.findViewById(R.id.text_data)
        valueView?.isEnabled=active

        // Requires setItemValues to run first and every entry to have a non-empty itemValueList.
        // Each entry overwrites item, so the last entry wins.
        itemValues!!.forEach {
            valueView?.tag = it.itemKey
            valueView?.hint = it.itemHint

            item.itemKey = it.itemKey
            item.setValueDescription(it.itemValueList[0].valueDescription)
            item.valueKey = it.itemValueList[0].valueKey

            if(it.itemUserSelected){
                item.valueData=it.itemValueList[0].valueData
                valueView?.text = item.valueData
            }

            // This field is passed as the picker callback, so a picked date lands in onDateSelected;
            // otherwise item keeps only the prefilled value.
            valueView?.setOnClickListener {
                try {
                    // Picker range depends on the passenger type
                    DateUtils.fillDateRangeNoView(
                        when (currentValue) {
                            PassengerType.ADT.name -> 1
                            PassengerType.CHD.name -> 2
                            PassengerType.INF.name -> 3
                            else -> 6
                        }, context,this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        layout?.addView(rootView)
    }

    override fun onDateChanged(day: Int, month: Int, year: Int) {

    }

    override fun onDateSelected(id: Int, day: Int, month: Int, year: Int) {
        // The month arrives zero-based and is shifted up by one, with no zero padding. For
        // example, day 7 of month index 2 gives year-3-7.
        val dateValue= "$year-${(month+1)}-$day"
        valueView?.text = dateValue
        item.valueData=dateValue
    }
}
