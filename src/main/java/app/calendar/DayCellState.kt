/*
 * Holds everything one grid cell needs: its date, its DateRangeState events and Offer items,
 * display flags, EmptyState and Toggle modes, grid position and optional header and footer Views.
 * A new cell starts disabled, unselected, NOT_EMPTY and in Toggle.DISABLE.
 */
package app.calendar

import android.view.View
import app.calendar2.CalendarUtils.Companion.EmptyState
import app.calendar2.CalendarUtils.Companion.Toggle

class DayCellState {
    var date = CalendarDate()
    var events = ArrayList<DateRangeState>()
    var offers = ArrayList<Offer>()
    var isEnabled = false
    var isToday = false
    var isSelected = false
    var isInRange = false
    var isSeparateDay = false
    var emptyMode: EmptyState = EmptyState.NOT_EMPTY
    var selectionMode: Toggle = Toggle.DISABLE
    var rowIndex = 0
    var columnIndex = 0
    var headerView : View? = null
    var footerView : View? = null
}
