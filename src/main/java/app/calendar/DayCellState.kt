package app.calendar

import android.view.View
import app.calendar2.CalendarUtils.Companion.EmptyState
import app.calendar2.CalendarUtils.Companion.Toggle

/**
 * Defaults are an empty date, NOT_EMPTY, DISABLE, row and column 0, and no header or footer view.
 * The flags are independent. Nothing keeps selected, marked, today and enabled consistent with
 * each other.
 */
class DayCellState {
    private var date = CalendarDate()
    private var ranges = ArrayList<DateRangeState>()
    private var items = ArrayList<DayItem>()
    private var enabled = false
    private var today = false
    private var selected = false
    private var marked = false
    private var emptyMode: EmptyState = EmptyState.NOT_EMPTY
    private var selectionMode: Toggle = Toggle.DISABLE
    private var rowIndex = 0
    private var columnIndex = 0
    private var headerView : View? = null
    private var footerView : View? = null

    fun isSelected(): Boolean {
        return selected
    }

    fun getDate(): CalendarDate {
        return date
    }

    fun getSelectionMode(): Toggle {
        return selectionMode
    }

    fun isMarked(): Boolean {
        return marked
    }

    /**
     * Returns the stored list itself, so changes made by callers show up here.
     */
    fun getRanges(): ArrayList<DateRangeState> {
        return ranges
    }

    fun getColumnIndex(): Int {
        return columnIndex
    }

    fun getRowIndex(): Int {
        return rowIndex
    }

    /**
     * Returns the stored list itself, so changes made by callers show up here.
     */
    fun getItems(): ArrayList<DayItem> {
        return items
    }

    fun isToday(): Boolean {
        return today
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getEmptyMode(): EmptyState {
        return emptyMode
    }

    fun getHeaderView(): View? {
        return headerView
    }

    fun getFooterView(): View? {
        return footerView
    }

    fun setSelected(value: Boolean) {
        selected = value
    }

    fun setSelectionMode(value: Toggle) {
        selectionMode = value
    }

    fun setMarked(value: Boolean) {
        marked = value
    }

    /**
     * Replaces the list reference. Earlier references obtained from getRanges no longer track this
     * cell.
     */
    fun setRanges(values: ArrayList<DateRangeState>) {
        ranges = values
    }

    fun setColumnIndex(value: Int) {
        columnIndex = value
    }

    fun setRowIndex(value: Int) {
        rowIndex = value
    }

    /**
     * Replaces the list reference. Earlier references obtained from getItems no longer track this
     * cell.
     */
    fun setItems(values: ArrayList<DayItem>) {
        items = values
    }

    fun setToday(value: Boolean) {
        today = value
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun setEmptyMode(mode: EmptyState) {
        emptyMode = mode
    }

    fun setHeaderView(view: View?) {
        headerView = view
    }

    fun setFooterView(view: View?) {
        footerView = view
    }
}
