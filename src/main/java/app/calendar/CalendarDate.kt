/*
 * Stores a calendar day with a zero-based month, plus hour and minute, fills it from milliseconds
 * or explicit values, and then validates, compares and formats it. Comparisons pack year, month
 * and day into one yyyyMMdd long, so time of day never affects the order. A date whose year, month
 * and day are all zero counts as empty: isValid accepts it, while compareResult and compareTo
 * report it separately.
 */
package app.calendar

import app.calendar2.CalendarUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarDate {
    var year = 0
    /**
     * Zero-based like Calendar.MONTH, so 0 is January and 11 is December; toDisplayString adds
     * one.
     */
    var month = 0
    var day = 0
    var hour = 0
    var minute = 0
    /**
     * Only set writes this, so fromMillis and the constructors leave it at its last value.
     */
    var dayOfWeek = 0
        private set

    companion object DateComparison {
        enum class ComparisonResult {
            GREAT, EQUALS, MINOR, FAIL
        }
    }

    constructor() : this(0, 0, 0, 0, 0) {}
    constructor(y: Int, m: Int, d: Int, h: Int, min: Int) {
        year = y
        month = m
        day = d
        hour = h
        minute = min
    }

    /**
     * Reads epoch milliseconds in the default time zone and returns this for chaining; zero or
     * negative input changes no field.
     */
    fun fromMillis(time: Long): CalendarDate {
        val instance = Calendar.getInstance()
        instance.timeInMillis = time
        if (time > 0L) {
            year = instance[Calendar.YEAR]
            month = instance[Calendar.MONTH]
            day = instance[Calendar.DAY_OF_MONTH]
            hour = instance[Calendar.HOUR_OF_DAY]
            minute = instance[Calendar.MINUTE]
        }
        return this
    }

    /**
     * Resets only year, month and day, which is enough for isEmpty to return true; hour and minute
     * keep their values.
     */
    fun clear() {
        year = 0
        month = 0
        day = 0
    }

    /**
     * An empty date passes; otherwise month must be 0 to 11, year above 1970, and day within the
     * month length from CalendarUtils.
     */
    fun isValid(locale: Locale): Boolean {
        if (isEmpty()) return true
        if (month < 0 || month >= 12) return false
        if (year <= 1970) return false
        val daysInMonth = CalendarUtils.getDaysInMonth(year, month, locale)
        return if (day < 1 || day > daysInMonth) false else true
    }

    fun set(y: Int, m: Int, d: Int, locale: Locale) {
        year = y
        month = m
        day = d
        dayOfWeek = CalendarUtils.getDayOfWeek(this, locale)
    }

    /**
     * Returns FAIL if either side is empty; with zero-based months, 5 March 2024 becomes 20240205.
     */
    fun compareResult(date: CalendarDate?): DateComparison.ComparisonResult {
        return if (isEmpty() || date!!.isEmpty()) {
            DateComparison.ComparisonResult.FAIL
        } else {
            // Dates are compared as yyyyMMdd numbers
            val value = String.format("%04d%02d%02d", year, month, day).toLong()
            val otherValue = String.format("%04d%02d%02d", date.year, date.month, date.day).toLong()
            if (value > otherValue) {
                DateComparison.ComparisonResult.GREAT
            } else if (otherValue == value) {
                DateComparison.ComparisonResult.EQUALS
            } else {
                DateComparison.ComparisonResult.MINOR
            }
        }
    }

    fun compareTo(other: CalendarDate?): Int {
        // Returns -100 if either date is empty, else -1 when this date is later, 0 when equal and
        // 1 when earlier.
        return if (isEmpty() || other!!.isEmpty()) -100 else {
            val value = String.format("%04d%02d%02d", year, month, day).toLong()
            val otherValue = String.format("%04d%02d%02d", other.year, other.month, other.day).toLong()
            if (value > otherValue) -1 else if (otherValue == value) 0 else 1
        }
    }

    /**
     * Ignores hour and minute.
     */
    fun isSameDay(other: CalendarDate?): Boolean {
        return year == other!!.year && month == other.month && day == other.day
    }

    fun isEmpty(): Boolean = year == 0 && month == 0 && day == 0

    /**
     * Inclusive at both ends: 31 Jan 2024 (20240031) lies between 1 Jan (20240001) and 31 Jan
     * itself.
     */
    fun isBetween(dataStart: CalendarDate, dataEnd: CalendarDate): Boolean {
        val value = String.format("%04d%02d%02d", year, month, day).toLong()
        val startValue = String.format("%04d%02d%02d", dataStart.year, dataStart.month, dataStart.day).toLong()
        val endValue = String.format("%04d%02d%02d", dataEnd.year, dataEnd.month, dataEnd.day).toLong()
        return value in startValue..endValue
    }

    fun toDate(): Date {
        // Date counts years from 1900, so 2024 becomes 124; years up to 1000 pass unchanged.
        var y = year
        if (y > 1000) {
            y = y - 1900
        }
        val calendar1 = Date(y, month, day)
        return calendar1
    }

    val dayOfWeek1: Int
        get() = dayOfWeek

    fun getWeekNumber(locale: Locale): Int {
        return CalendarUtils.getWeekOfYear(this, locale)
    }

    /**
     * Empty when hour and minute are both zero; 9 and 5 give "09:05".
     */
    val timeString: String
        get() = if (hour == 0 && minute == 0) "" else String.format("%02d:%02d", hour, minute)

    fun toDisplayString(): String {
        // Day 5, month 1, year 2024 gives 05/02/2024.
        return String.format("%02d/%02d/%04d", day, month + 1, year)
    }

    fun format2(format: String, locale: Locale): String {
        return try {
            // Only year, month and day replace the current instant, so today's time of day is
            // kept; any exception returns an empty string.
            val instance = Calendar
                .getInstance()
            instance[year, month] = day
            val dateFormat = SimpleDateFormat(format, locale)
            dateFormat.format(instance.time)
        } catch (e: Exception) {
            ""
        }
    }

    fun formatShort(locale: Locale): String {
        val instance = Calendar
            .getInstance()
        instance[year, month] = day
        return SimpleDateFormat("dd/MM/yyyy", locale).format(instance.time)
    }
}
