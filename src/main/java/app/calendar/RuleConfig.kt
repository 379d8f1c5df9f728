package app.calendar

class RuleConfig {
    var isEnabled: Boolean = false
    var isVisible: Boolean = false

    var inputData = CalendarDate()
    var outputData = CalendarDate()
    val timers = SpanList()
    var flags = ArrayList<Boolean>()
    var pendingData = CalendarDate()
    var resultData = CalendarDate()
    var startIndex: Int = 0
    var endIndex: Int = 0
    /**
     * Each RuleConfig builds its own AppSettings rather than sharing one.
     */
    var settings = AppSettings()
    var events = ArrayList<DateRangeState>()
    var offers = ArrayList<Offer>()
    val consequences = DateCell()
    val tracker = DateTag()

    /**
     * Returns a new list of events starting on the same day as dataIn, in events order. It
     * is empty when none match.
     */
    fun getMatchingEvents(dataIn: CalendarDate): ArrayList<DateRangeState> {
        return events.filterTo(ArrayList()) { dataIn.isSameDay(it.start) }
    }


    fun getMatchingOffers(dataIn: CalendarDate): ArrayList<Offer> {
        return offers.filterTo(ArrayList()) { dataIn.isSameDay(it.date) }
    }
}
