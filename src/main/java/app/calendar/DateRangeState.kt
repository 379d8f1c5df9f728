package app.calendar

/**
 * Start, end and current begin as empty dates, so comparisons on them return FAIL until they are
 * set. The setters store the given instance itself, not a copy.
 */
class DateRangeState {
    private var start = CalendarDate()
    private var end = CalendarDate()
    private var current = CalendarDate()
    private var label = ""

    fun setStart(start: CalendarDate) {
        this.start = start
    }

    fun setEnd(end: CalendarDate) {
        this.end = end
    }

    fun getStart(): CalendarDate {
        return start
    }

    fun getEnd(): CalendarDate {
        return end
    }

    fun setLabel(text: String) {
        label = text
    }

    // Accepted but not stored
    fun setCount(value: Int) {}
    fun setIndex(value: Int) {}
    fun setTimeMillis(value: Long) {}
    fun setElapsed(value: Long) {}

    fun getCurrent(): CalendarDate {
        return current
    }

    fun setCurrent(value: CalendarDate) {
        current = value
    }

    fun getLabel(): String {
        return label;
    }
}
