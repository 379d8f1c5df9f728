package app.calendar

/**
 * Both bounds start at 0. Nothing forces start to be at most end.
 */
class Span {
    private var start = 0
    private var end = 0
    fun getEnd(): Int {
        return end
    }

    fun getStart(): Int {
        return start
    }

    fun setEnd(value: Int) {
        end = value
    }

    fun setStart(value: Int) {
        start = value
    }
}
