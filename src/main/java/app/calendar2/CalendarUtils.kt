/*
 * Reads calendar facts from java.util.Calendar: today's date parts, weekdays, week numbers, month
 * lengths and localized month names. Every method builds a fresh Calendar, so calls share no
 * state. Months are 0-based as in Calendar (0 is January), and CalendarDate fields go straight
 * into Calendar.set with that numbering.
 */
package app.calendar2

import app.calendar.CalendarDate
import java.util.Calendar
import java.util.Locale

class CalendarUtils {
    companion object
    {
        // Each part is read from its own Calendar made at call time, in the default time zone.
        fun getToday(locale: Locale): CalendarDate {
            return CalendarDate().apply {
                year = getYear(locale)
                month = getMonth(locale)
                day = getDayOfMonth(locale)
            }
        }

        fun getDayOfMonth(locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            return calendar.get(Calendar.DAY_OF_MONTH)
        }

        // Returns Calendar's weekday number, from 1 for Sunday to 7 for Saturday. Calendar is
        // lenient by default, so day 32 rolls into the next month instead of failing.
        fun getDayOfWeek(dataObject: CalendarDate, locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            calendar.set(dataObject.year, dataObject.month, dataObject.day)
            return calendar.get(Calendar.DAY_OF_WEEK)
        }

        fun getMonth(locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            return calendar.get(Calendar.MONTH)
        }

        fun getYear(locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            return calendar.get(Calendar.YEAR)
        }

        fun getMonthNames(locale: Locale): ArrayList<String> {
            // This Calendar uses the default locale; only the display names follow the given
            // locale.
            val calendar = Calendar.getInstance()
            val items: ArrayList<String> = arrayListOf()
            // Day 1 keeps short months from rolling over into the next one
            calendar[Calendar.DAY_OF_MONTH] = 1

            // Twelve passes give January through December, each with its first letter uppercased
            // by capitalize().
            for (i in 0..11) {
                calendar[Calendar.MONTH] = i
                val monthName = calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG, locale
                )
                items.add(monthName.capitalize())
            }

            return items
        }

        // Example: year 2024, month 0 is 1 January 2024, a Monday, so the result is
        // Calendar.MONDAY, which is 2.
        fun getFirstDayOfWeek(year: Int, month: Int, locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            calendar.set(year, month, 1)
            return calendar[Calendar.DAY_OF_WEEK]
        }

        fun getDaysInMonth(year: Int, month: Int, locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            calendar.set(year, month, 1)
            // For year 2024, month 1 this returns 29, because 2024 is a leap year.
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        fun getWeekOfYear(dataObject: CalendarDate, locale: Locale): Int {
            val calendar = Calendar.getInstance(locale)
            calendar.set(dataObject.year, dataObject.month, dataObject.day)
            // Week numbers follow the locale's first day of the week and its minimal days in the
            // first week, so the same date can get different numbers in different locales.
            return calendar.get(Calendar.WEEK_OF_YEAR)
        }

        enum class Toggle {
            ENABLE,
            DISABLE
        }

        enum class EmptyState {
            EMPTY,
            NOT_EMPTY
        }
    }
}
