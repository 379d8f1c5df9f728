package w4

import app.calendar.DateRangeState
import app.calendar.DayCellState

/**
 * What the month list (app.list.CalendarAdapter) reports to the month grid that owns it.
 */
interface CalendarEventListener {
    fun onEventsLoaded(events: ArrayList<DateRangeState>)

    fun onDayClick(item: DayCellState)

    fun onDaySelectionChanged(item: DayCellState, start: Boolean, end: Boolean)
}
