package slider

/** The day cards of the special-offers day choice, in the order they are shown. */
class DayPriceList {
    var days: ArrayList<DayPrice?>? = ArrayList()
}
