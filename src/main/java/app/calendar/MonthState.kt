/*
 * Groups a list of DayCellState cells with a title and integer offset and count, all starting
 * empty or zero.
 */
package app.calendar

class MonthState {
    var days = ArrayList<DayCellState>()
    var title = ""

    var offset = 0
    var count = 0
}
