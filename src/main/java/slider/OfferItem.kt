package slider

/** One month card of the special-offers month choice: its date, label, lowest price and layout width. */
class OfferItem {
    var city: String? = null
    var iata: String? = null
    var day: Int? = null
    var month: Int? = null
    var year: Int? = null
    var monthLabel: String? = null
    var price: Double? = null
    /** Target width of the card in pixels, set from the price. */
    var left: Int? = null
    /** True on the cheapest month(s). */
    var best: Boolean = false
}
