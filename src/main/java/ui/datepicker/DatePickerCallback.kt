package ui.datepicker

/** Receives the date chosen in DatePickerHelper's dialog; the month is 0-based. */
interface DatePickerCallback {

    /** The dialog was confirmed for the field [targetId]. */
    fun onDateSelected(targetId: Int, day: Int, month: Int, year: Int)

    /** The pickers moved to a new date while the dialog is open. */
    fun onDateChanged(day: Int, month: Int, year: Int) {}
}
