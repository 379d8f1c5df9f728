package app.calendar.callback

import app.calendar.CalendarDate
import calendar.fragment.CalendarFragment

/**
 * What the month grid (calendar.fragment.CalendarFragment) reports to the screen that hosts it
 * (app.calendar3.CalendarFragment).
 */
interface CalendarCallback {
    fun onDaysChanged(days: ArrayList<CalendarDate>, hasSelectedPeriod: Boolean)

    fun showWeekNumber(nr: Int)

    fun showError(error: String)

    fun setCalendarView(calendario: CalendarFragment)
}
