package slider

/** One day card of the special-offers day choice: its date, labels, price and layout width. */
class DayPrice {
    var city: String? = null
    var iata: String? = null
    var day: Int? = null
    /** 0-based month, as the DateUtils calls expect. */
    var month: Int? = null
    var year: Int? = null
    var shortMonth: String? = null
    var shortWeekday: String? = null
    var price: Double? = null
    /** Target width of the card in pixels, set from the price. */
    var width: Int? = null
    /** True on the cheapest day(s). */
    var bestPrice: Boolean = false
}
