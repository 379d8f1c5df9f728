package app.calendar

class RuleConfig {
    var enabled: Boolean = false
    var visible: Boolean = false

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
    var eventsConfig = ArrayList<DateRangeState>()
    var offersConfig = ArrayList<Offer>()
    val consequences = DateCell()
    val tracker = DateTag()

    /**
     * Returns a new list of events starting on the same day as dataIn, in eventsConfig order. It
     * is empty when none match.
     */
    fun getMatchingEvents(dataIn: CalendarDate): ArrayList<DateRangeState> {
        return eventsConfig.filterTo(ArrayList()) { dataIn.isSameDay(it.start) }
    }


    fun getMatchingOffers(dataIn: CalendarDate): ArrayList<Offer> {
        return offersConfig.filterTo(ArrayList()) { dataIn.isSameDay(it.date) }
    }
}
