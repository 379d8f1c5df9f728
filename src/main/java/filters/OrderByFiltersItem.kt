package filters

/** One order-by choice of the special-offer destinations: its label, its value and whether it is chosen. */
data class OrderByFiltersItem(
    var label: String? = null,
    var value: Int = 0,
    var selected: Boolean? = null
)
