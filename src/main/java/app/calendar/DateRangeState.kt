/*
 * Mutable holder for a start, end and current CalendarDate, each starting empty, along with a
 * label and four numeric fields starting at zero.
 */
package app.calendar

class DateRangeState {
    var start = CalendarDate()
    var end = CalendarDate()
    var current = CalendarDate()
    var label = ""

    var count = 0
    var index = 0
    var timeMillis = 0L
    var elapsed = 0L

}
