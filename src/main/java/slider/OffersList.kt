package slider

/** The month cards of the special-offers month choice, in the order they are shown. */
class OffersList {
    var offers: ArrayList<OfferItem?>? = ArrayList()
}
