package app.calendar

class MonthState {
    private var days = ArrayList<DayCellState>()
    private var title = ""
    fun setDays(values: ArrayList<DayCellState>) {
        days = values
    }

    /**
     * Returns the stored list itself, so callers edit it in place.
     */
    fun getDays(): ArrayList<DayCellState> {
        return days
    }

    fun setTitle(value: String) {
        title = value
    }

    fun getTitle(): String {
        return title
    }

    /**
     * Both setOffset and setCount discard their value.
     */
    fun setOffset(value: Int) {}
    fun setCount(value: Int) {}
}
