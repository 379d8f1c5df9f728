/*
 * Shows a dialog with day, month and year NumberPickers bounded by a min and max date. The chosen
 * date is formatted with the setDateFormat pattern and written into a TextView. setMinDate and
 * setMaxDate must run before show or showForView, because showDialog reads both lateinit calendars
 * straight away. showDialog loads localized short month names, binds the pickers and seeds them
 * with today's date. Every picker change runs updateDayRange, which clamps the day and month
 * ranges, stores the selection and reports it to the DatePickerCallback; confirming formats the
 * stored date and calls onDateSelected with the caller's target id.
 */
package ui.datepicker

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.app.mobile.customviews.InputTextView
import prefs.PreferenceStore
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.mobile.R

/**
 * State carries over between shows: show() sets targetId and delegate but keeps any textView from
 * an earlier showForView call.
 */
class DatePickerHelper {
    lateinit var inflater: LayoutInflater

    lateinit  var inputTextView: InputTextView

    lateinit  var dataPickerDelegate: DatePickerCallback
    /**
     * No defaults; set through setMaxDate and setMinDate, and read by syncPickers and
     * updateDayRange.
     */
    lateinit  var locMaxDate: Calendar
    lateinit  var locMinDate: Calendar
    lateinit  var locCurrDate: Calendar
    /**
     * SimpleDateFormat pattern applied to the confirmed date.
     */
    private var dateFormat: String = ""
    lateinit  var shortMonths: Array<String>
    lateinit  var npGiorno: NumberPicker
    lateinit  var npMese: NumberPicker
    lateinit  var npAnno: NumberPicker


    private var textView: TextView? = null
    /**
     * Opaque id handed back unchanged to onDateSelected so the caller can tell which field was
     * picked.
     */
    private var targetId: Int = 1
    /**
     * Written by updateDayRange; month is stored 0-based as Calendar expects, day and year as
     * shown.
     */
    private var day = 0
    private var month = 0
    private var year = 0

    /**
     * Wraps epoch milliseconds in a Calendar; setMinDate does the same for the lower bound.
     */
    fun setMaxDate(milliseconds: Long) {
        locMaxDate = Calendar.getInstance().apply {
            timeInMillis = milliseconds
        }
    }

    fun setMinDate(milliseconds: Long) {
        locMinDate = Calendar.getInstance().apply {
            timeInMillis = milliseconds
        }
    }

    fun setDateFormat(sPattern: String) {
        dateFormat = sPattern
    }

    fun showForView(context: Context,targetId: Int,dataPickerDelegate: DatePickerCallback, textView: TextView, titolo: String) {
        this.targetId = targetId
        this.textView = textView
        this.dataPickerDelegate =dataPickerDelegate
        showDialog(context,titolo,false)
    }

    fun show(context: Context, targetId: Int, dataPickerDelegate: DatePickerCallback, titolo: String) {
        this.targetId = targetId
        this.dataPickerDelegate = dataPickerDelegate
        showDialog(context, titolo)
    }


    /**
     * Builds and shows a new dialog each call; useInputView switches the confirmed text to
     * inputTextView instead of textView.
     */
    fun showDialog(context: Context,titolo: String="",useInputView: Boolean=false){
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        locCurrDate = Calendar.getInstance()
        val builder = AlertDialog.Builder(context)
        // A red custom title bar is added only for a non-empty title.
        if(titolo.isNotEmpty()){
            val title= TextView(context)
            title.text = titolo
            title.setBackgroundColor(Color.RED)
            title.setPadding(10, 15, 10, 15)
            title.gravity = Gravity.CENTER
            title.setTextColor(Color.WHITE) // Text Color
            title.textSize = 20f // Text Size
            builder.setCustomTitle(title)
        }
        val view = inflater.inflate(R.layout.layout_date_picker, null)
        builder.setView(view)
        builder.setPositiveButton(R.string.conferma) { dialog, which ->
            val languageCode = PreferenceStore.getString(context, "user_pref", "language", "it")
            val sdf = SimpleDateFormat(dateFormat, if(languageCode == "it") Locale.ITALIAN else Locale.ENGLISH)
            val cal = Calendar.getInstance(if(languageCode == "it") Locale.ITALIAN else Locale.ENGLISH)
            // Calls Calendar.set(year, month, day) with the 0-based month; picking March 15 sets
            // month 2, day 15.
            cal[year, month] = day
            val strData = sdf.format(cal.time)
            if(!useInputView){
                textView?.text = strData
            }else{
                inputTextView.setValueAndLock(strData)
            }

            // The delegate is told after the text has been written, with the same 0-based month.
            dataPickerDelegate.onDateSelected(targetId,day,month,year)
        }
        // Cancel clears the text view, so an earlier value does not survive a dismissed picker.
        builder.setNegativeButton(R.string.button_cancel_magazine) { dialog, which ->
            if(!useInputView){
                textView?.text = ""
            }
        }
        val dialog = builder.create()

        // Month names must be loaded before syncPickers, which assigns them as displayedValues and
        // whose updateDayRange copies from them.
        loadShortMonths(context)

        // Wire up pickers
        bindPickers(context,view)

        // Initialize values
        syncPickers()
        // getButton returns the buttons only after the dialog is shown, hence the styling inside
        // the show listener.
        dialog.setOnShowListener {
            // Style the dialog buttons
            val positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            positive.setTextColor(context.getResources().getColor(R.color.black))
            negative.setTextColor(context.getResources().getColor(R.color.gray))
        }
        dialog.show()
    }

    // --------------------------------------------------------------------------------------------
    // PICKER SYNCHRONIZATION LOGIC
    // --------------------------------------------------------------------------------------------

    /** Finds the day, month and year pickers in the dialog view and re-syncs them on every change. */
    private fun bindPickers(context: Context,view: View) {
         // The layout must provide all three picker ids, since these lateinit fields are used
         // without null checks.
         npGiorno = view.findViewById<NumberPicker>(R.id.npGiorno)
         npMese = view.findViewById<NumberPicker>(R.id.npMese)
         npAnno = view.findViewById<NumberPicker>(R.id.npAnno)


        // Disable wrap‐around so spinners don’t cycle
        npGiorno.wrapSelectorWheel = false
        npMese.wrapSelectorWheel = false
        npAnno.wrapSelectorWheel = false
        // Any change on any picker → re‐sync
        npGiorno.setOnValueChangedListener ({picker, oldVal, newVal -> updateDayRange() })
        npMese.setOnValueChangedListener { picker, oldVal, newVal -> updateDayRange() }
        npAnno.setOnValueChangedListener { picker, oldVal, newVal -> updateDayRange() }
    }

    /** Reads the current selection, updates the day and month ranges and notifies the delegate. */
    private fun updateDayRange() {
        // Values read before any range change, so the branch below is chosen from the user's
        // current selection.
        val day = npGiorno.value
        val month = npMese.value
        val year = npAnno.value

        // 1) Update day range (28/29/30/31 depending on month/year)
        npGiorno.minValue = 1
        when (month) {
            // February has 29 days in leap years, e.g. 2000 and 2024, and 28 otherwise, e.g. 1900.
            2 -> npGiorno.maxValue = if (isLeapYear(year)) 29 else 28
            4, 6, 9, 11 -> npGiorno.maxValue = 30
            else -> npGiorno.maxValue = 31
        }
        // In the max year, once the selected month reaches the max month, months are cut to 1
        // through that month and days to 1 through the max day. With a June 15 max, months run 1
        // to 6 and days 1 to 15.
        if (year == locMaxDate.get(Calendar.YEAR) && month >= locMaxDate.get(Calendar.MONTH) + 1) {
            val shortMonths = Array(locMaxDate.get(Calendar.MONTH) + 1) { "" }
            for (i in 0..locMaxDate.get(Calendar.MONTH)) {
                shortMonths[i] = this.shortMonths[i]
            }
            // Constrain month picker to [1, max month]
            npMese.minValue = 1
            npMese.maxValue = locMaxDate.get(Calendar.MONTH) + 1
            npMese.displayedValues = shortMonths
            npGiorno.minValue = 1
            npGiorno.maxValue = locMaxDate.get(Calendar.DAY_OF_MONTH)
        }else if (year == locMinDate.get(Calendar.YEAR) && month <= locMinDate.get(Calendar.MONTH) + 1) {
            // In the min year, at or before the min month, days run from the min day to the end of
            // the min date's month, and months start at the min month.
            npGiorno.minValue = locMinDate.get(Calendar.DAY_OF_MONTH)
            npGiorno.maxValue = locMinDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Holds the names from the min month to December; for an October minimum (index 9)
            // that is 3 entries, shown for values 10 to 12.
            val shortMonths = Array(11-locMinDate.get(Calendar.MONTH)+1) { "" }
            for (i in locMinDate.get(Calendar.MONTH)..11) {
                shortMonths[i-locMinDate.get(Calendar.MONTH)] = this.shortMonths[i]
            }
            // Constrain month picker to [min month, 12]
            npMese.minValue = locMinDate.get(Calendar.MONTH) + 1
            npMese.maxValue = 12
            npMese.displayedValues = shortMonths
        } else {
            // Outside both bounds the full month list and the 1 to 12 range are restored.
            npMese.displayedValues = shortMonths
            npMese.minValue = 1
            npMese.maxValue = 12
        }
        // 2) Store the selection and notify the delegate
        this.day=npGiorno.value
        this.month=npMese.value -1
        this.year=year
        // Fires on every picker change and once when the dialog opens, through syncPickers.
        dataPickerDelegate.onDateChanged(this.day,this.month,this.year)

    }


    private fun syncPickers() {
        // Configurazione annoPicker
        npAnno.minValue = locMinDate.get(Calendar.YEAR)
        npAnno.maxValue = locMaxDate.get(Calendar.YEAR)

        npAnno.value = locCurrDate.get(Calendar.YEAR)

        // Mese, es. 1-12 mappabile come stringa breve (es. "Gen", "Feb", ...)
        npMese.minValue = 1
        npMese.maxValue = 12
        npMese.displayedValues = shortMonths
        // Plus 1 because Calendar.MONTH is 0-based while the picker shows 1 to 12.
        npMese.value = locCurrDate.get(Calendar.MONTH) + 1

        // Giorno
        // Imposta maxValue in base ai giorni reali del mese:
        val actualMaxDay: Int = locCurrDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        // The initial day range follows the actual length of the current month, before
        // updateDayRange applies the min and max bounds.
        npGiorno.maxValue = actualMaxDay
        npGiorno.minValue = 1
        npGiorno.value = locCurrDate.get(Calendar.DAY_OF_MONTH)
        // Applies the min and max limits to the seeded values and reports the starting date to the
        // delegate.
        updateDayRange()



    }

    private fun isLeapYear(year: Int): Boolean {
        // Gregorian rule: divisible by 4 except centuries, unless divisible by 400.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    fun loadShortMonths(context: Context){
        // Mese, es. 1-12 mappabile come stringa breve (es. "Gen", "Feb", ...)
        val languageCode = PreferenceStore.getString(context, "user_pref", "language", "it")
        // Same language rule as the confirm button, so the month names match the formatted output.
        val locale = if(languageCode == "it") Locale.ITALIAN else Locale.ENGLISH
        val dfs = DateFormatSymbols(locale)
        // Index 0 holds January's short name, so picker value v maps to shortMonths[v - 1].
        shortMonths = dfs.shortMonths
    }
}
