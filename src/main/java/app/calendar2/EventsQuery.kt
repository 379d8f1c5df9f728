/*
 * Reads the Android calendar provider. getCalendars lists the visible calendars of one account,
 * and getEvents collects event instances from those calendars over a date range. getCalendars
 * stores each calendar's _ID in the ItemLabel's selectedIndex, and getEvents passes that value to
 * queryEvents as the CALENDAR_ID filter. getCalendars sits in the companion object, while
 * getEvents and queryEvents need an EventsQuery instance. Each query copies its cursor rows into
 * new objects and then closes the cursor.
 */
package app.calendar2

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import app.calendar.CalendarDate
import app.calendar.DateRangeState
import app.calendar.ItemLabel
import java.util.Calendar

class EventsQuery {
    companion object {
        /**
         * Returns an empty list when either calendar permission is missing, when the cursor is
         * null or empty, or when account is empty, because rows are read only for a non-empty
         * account.
         */
        fun getCalendars(context: Context, account: String): ArrayList<ItemLabel> {
            val calendars = ArrayList<ItemLabel>()
            val projectionCalendars =
                    arrayOf(
                            CalendarContract.Calendars._ID,
                            CalendarContract.Calendars.NAME,
                            CalendarContract.Calendars.ACCOUNT_NAME,
                            CalendarContract.Calendars.ACCOUNT_TYPE
                    )

            if (ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.READ_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.WRITE_CALENDAR
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The selection keeps only calendars that the provider flags as visible.
                val calendarsCursor =
                        context.contentResolver.query(
                                CalendarContract.Calendars.CONTENT_URI,
                                projectionCalendars,
                                CalendarContract.Calendars.VISIBLE + " = 1",
                                null,
                                null
                        )

                if (calendarsCursor != null) {
                    if (calendarsCursor.count > 0) {
                        if (calendarsCursor.moveToFirst()) {
                            do {
                                val item = ItemLabel()
                                // For rows of other accounts only ACCOUNT_NAME is read. A row is
                                // added only when its account name equals account exactly, case
                                // included, so several calendars of the same account each produce
                                // one item.
                                if (account.isNotEmpty()) {
                                    item.text =
                                            calendarsCursor.getString(
                                                    calendarsCursor.getColumnIndex(
                                                            CalendarContract.Calendars
                                                                    .ACCOUNT_NAME
                                                    )
                                            )
                                    if (account == item.text) {
                                        // The calendar _ID goes into selectedIndex, NAME into hint
                                        // and ACCOUNT_TYPE into subtitle.
                                        item.selectedIndex =
                                                calendarsCursor.getInt(
                                                        calendarsCursor.getColumnIndex(
                                                                CalendarContract.Calendars._ID
                                                        )
                                                )
                                        item.hint =
                                                calendarsCursor.getString(
                                                        calendarsCursor.getColumnIndex(
                                                                CalendarContract.Calendars.NAME
                                                        )
                                                )
                                        item.subtitle =
                                                calendarsCursor.getString(
                                                        calendarsCursor.getColumnIndex(
                                                                CalendarContract.Calendars
                                                                        .ACCOUNT_TYPE
                                                        )
                                                )
                                        calendars.add(item)
                                    }
                                }
                            } while (calendarsCursor.moveToNext())
                        }
                    }

                    if (!calendarsCursor.isClosed) {
                        calendarsCursor.close()
                    }
                }
            }

            return calendars
        }
    }

    /**
     * Runs one Instances query for a single calendar, so a recurring event comes back as one row
     * for each occurrence in the range. It checks no permission itself, and the provider throws
     * SecurityException without READ_CALENDAR.
     */
    private fun queryEvents(
            context: Context,
            calendarId: Int,
            dataStart: CalendarDate,
            dataEnd: CalendarDate
    ): ArrayList<DateRangeState> {
        val events = ArrayList<DateRangeState>()
        val projectionEvents =
                arrayOf(
                        CalendarContract.Instances.EVENT_ID,
                        CalendarContract.Instances.CALENDAR_ID,
                        CalendarContract.Instances.BEGIN,
                        CalendarContract.Instances.TITLE,
                        CalendarContract.Instances.DTSTART,
                        CalendarContract.Instances.DTEND,
                        CalendarContract.Instances.VISIBLE,
                        CalendarContract.Instances.STATUS
                )

        // Bounds are built in the default time zone. The five-argument set leaves the seconds and
        // milliseconds of the current time in place, so each bound carries them.
        val startDate = Calendar.getInstance()
        startDate.set(
                dataStart.year,
                dataStart.month,
                dataStart.day,
                dataStart.hour,
                dataStart.minute
        )
        val startTimestamp = startDate.timeInMillis

        val endDate = Calendar.getInstance()
        endDate.set(dataEnd.year, dataEnd.month, dataEnd.day, dataEnd.hour, dataEnd.minute)
        val endTimestamp = endDate.timeInMillis

        val calendarIdSelect = calendarId.toString()
        val calendarIdArgs = arrayOf(calendarIdSelect)

        // The Instances URI takes the range as two appended path segments, the begin and then the
        // end, both in milliseconds.
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, startTimestamp)
        ContentUris.appendId(builder, endTimestamp)

        // The calendar id is bound as a selection argument, and the rows come back sorted by BEGIN
        // in ascending order.
        val cur =
                context.contentResolver.query(
                        builder.build(),
                        projectionEvents,
                        "${CalendarContract.Instances.CALENDAR_ID} = ?",
                        calendarIdArgs,
                        CalendarContract.Instances.BEGIN
                )
        // cur!! throws if the resolver returns null.
        while (cur!!.moveToNext()) {
            events.add(
                    DateRangeState().apply {
                        // Columns are read by position, so each getter index must match the order
                        // of projectionEvents: 0 EVENT_ID, 1 CALENDAR_ID, 2 BEGIN, 3 TITLE, 4
                        // DTSTART, 5 DTEND, 6 VISIBLE, 7 STATUS. Reordering the projection without
                        // changing these indexes moves values into other fields.
                        elapsed = cur.getLong(0)
                        timeMillis = cur.getLong(1)
                        start = CalendarDate().fromMillis(cur.getLong(2))
                        label = cur.getString(3)
                        current = CalendarDate().fromMillis(cur.getLong(4))
                        end = CalendarDate().fromMillis(cur.getLong(5))
                        count = cur.getInt(6)
                        index = cur.getInt(7)
                    }
            )
        }

        if (!cur.isClosed) {
            cur.close()
        }

        return events
    }

    /**
     * Queries the calendars in list order and appends each result. Events are therefore sorted by
     * start within one calendar's block but not across calendars. An empty list returns an empty
     * result without running any query.
     */
    fun getEvents(
            context: Context,
            calendars: ArrayList<ItemLabel>,
            dataStart: CalendarDate,
            dataEnd: CalendarDate
    ): ArrayList<DateRangeState> {
        val events = ArrayList<DateRangeState>()

        for (x in 0 until calendars.size) {
            val dateRange = queryEvents(context, calendars[x].selectedIndex, dataStart, dataEnd)
            events.addAll(dateRange)
        }

        return events
    }
}
