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
import datepicker.DatePickerCallback
import airline.mobile.R
import listener.FieldListener

@SuppressLint("InflateParams")
class DateField(private val context: Context?, private val scrollView: ScrollView?) : ScrollHelper(),
    FieldListener,DatePickerCallback {
    /**
     * Context must be a FragmentActivity, or construction throws ClassCastException.
     */
    private val rootView =
        (context as FragmentActivity).layoutInflater.inflate(R.layout.n_field_date, null, false)
    private var itemValues: ArrayList<ItemValues>? = null
    private var valueView: CustomTextView?=null
    private var enabled=true
    private var active=true
    private val fieldList = arrayListOf<FieldValue>()
    private val item=FieldValue()
    private var currentValue:String? = null
    override fun setItemType(itemType: ItemType) {

    }

    override fun setItemValues(itemValues: ArrayList<ItemValues>) {
        this.itemValues=itemValues
    }

    override fun setEnabledValue(enabled: Boolean) {
        this.enabled=enabled
    }

    override fun isEnabledValue(): Boolean = enabled

    override fun getItems(): ArrayList<FieldValue> {
        fieldList.clear()
        fieldList.add(item)
        return fieldList
    }

    override fun scrollToField(){
        scrollTo(valueView,scrollView,150)
    }

    override fun setActive(active: Boolean) {
        this.active=active
    }

    override fun setReadOnly(readOnly: Boolean) {

    }


    override fun updateHintColor(active: Boolean) {
        val hintColor = if (context == null) {
            null
        } else if (active) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.ita_red))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.medium_gray))
        }
        valueView?.setHintTextColor(hintColor)
    }

    override fun setCurrentValue(value: String?) {
        // Uppercased so the picker choice matches PassengerType names whatever case arrives.
        currentValue=value?.uppercase(Locale.getDefault())
    }

    override fun render(layout: LinearLayout?) {
        valueView = rootView.findViewById(R.id.text_data)
        valueView?.isEnabled=active

        // setItemValues must precede render and each itemValueList needs at least one entry; with
        // several entries the last one sets the views and item.
        itemValues!!.forEach {
            valueView?.tag = it.itemKey
            valueView?.hint = it.itemHint

            item.itemKey = it.itemKey
            item.valueDescription = it.itemValueList[0].valueDescription
            item.valueKey = it.itemValueList[0].valueKey

            if(it.itemUserSelected){
                item.valueData=it.itemValueList[0].valueData
                valueView?.text = item.valueData
            }

            // This field is passed as the picker callback, so a picked date lands in onDateSet;
            // otherwise item keeps only the prefilled value.
            valueView?.setOnClickListener {
                try {
                    // Picker range depends on the passenger type
                    DateUtils.fillDateRangeNoView(
                        when (currentValue) {
                            // ADT, CHD and INF select ranges 1, 2 and 3; any other or null value
                            // selects 6.
                            PassengerType.ADT.name -> 1
                            PassengerType.CHD.name -> 2
                            PassengerType.INF.name -> 3
                            else -> 6
                        }, context,this)
                } catch (e: Exception) {
                    // Failures while opening the picker are only logged, so a tap never crashes
                    // the form.
                    e.printStackTrace()
                }
            }
        }
        layout?.addView(rootView)
    }

    override fun onDateChanged(year: Int, month: Int, day: Int) {

    }

    override fun onDateSet(id: Int, year: Int, month: Int, day: Int) {
        // Month is shifted up by one and nothing is zero-padded: month 0, day 5 gives
        // "<year>-1-5".
        val dateValue= "$year-${(month+1)}-$day"
        valueView?.text = dateValue
        item.valueData=dateValue
    }
}
