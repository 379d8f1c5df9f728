/*
 * Callback contract that receives a sync result for a calendar date range.
 */
package app.sync

import app.calendar.CalendarDate

interface SyncListener {

    fun onSyncResult(from: CalendarDate, to: CalendarDate, replace: Boolean, force: Boolean)
}
