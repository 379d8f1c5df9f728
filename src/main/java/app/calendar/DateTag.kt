/*
 * Links a CalendarDate to a View; both start as null, the setters replace them, and the getters
 * return whatever was last stored.
 */
package app.calendar

import android.view.View

class DateTag {
    private var view: View? = null
    private var date: CalendarDate? = null
    fun setDate(date: CalendarDate?) {
        this.date = date
    }

    fun getDate(): CalendarDate? {
        return date
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun getView(): View? {
        return view
    }
}
