package flightdate

/** Keys of the map that BookingRules.formatFlightDates returns, one per part of a flight's dates. */
class FlightDateKeys {
    enum class FlightDateField(val key: String) {
        WEEK_DAY_LITERAL("week_day_literal"),
        WEEK_DAY_NUMBER("week_day_number"),
        MONTH("month"),
        DEPARTURE_TIME("departure_time"),
        ARRIVAL_TIME("arrival_time")
    }
}
