package filters

/**
 * The special-offer destinations filter: the price steps' slider position, the highest price
 * ([maxPrice], the dearest destination), the price chosen on the slider ([price], [currentPrice])
 * and the trip type ([offerType]: 0 round trip, 1 one way).
 */
data class FilterItem(
    var slidePosition: Int = 0,
    var maxPrice: Int? = null,
    var price: Int = 0,
    var currentPrice: Int = 0,
    var offerType: Int = 0
)
