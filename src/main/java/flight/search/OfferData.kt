package flight.search

import offers.OffersResponse

class OfferData {
    var origin: String = ""
    var destination: String = ""
    var tripType: String = ""
    var returnDate: String = ""
    var adults: Int = 0
    var children: Int = 0
    var infants: Int = 0
    var passengerCount: Int = 0
    var nonStop: Boolean = true
    var cabin: String = ""
    var currency: String = ""
    var seniors: Int = 0
    var youths: Int = 0
    var students: Int = 0
    var promoCode: String = ""
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var themeId: String = ""
    var onlyOutbound: Boolean = false
    var iataFrom: String = ""
    var cityFrom: String = ""
    var iataTo: String = ""
    var cityTo: String = ""

    /**
     * True only once offers has been assigned. Check it first, since reading an unassigned
     * lateinit throws.
     */
    val hasOffers: Boolean
        get() = ::offers.isInitialized

    lateinit var offers: OffersResponse
}
