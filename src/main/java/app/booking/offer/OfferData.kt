package app.booking.offer

/** A special offer's day, as booking.search.formatOfferDate reads it (month 1-12). */
class OfferData {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
}
