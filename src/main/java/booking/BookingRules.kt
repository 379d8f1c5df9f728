package booking

import android.content.Context
import app.passenger.LocaleHelper
import flightdate.FlightDateKeys.FlightDateField
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Rules on a booked flight's times, given as "yyyy-MM-dd'T'HH:mm" Europe/Rome wall-clock time (as
 * My Flights stores them): the date parts shown on a flight card, the check-in window and the stop
 * between two segments. Check-in opens [daysBefore] days (1 for US flights, 2 for the others, the
 * window NonDispFormatter shows) before departure and is closed once the flight has departed.
 */
object BookingRules {

    private const val DAY = 24 * 60 * 60 * 1000L
    private val rome: TimeZone = TimeZone.getTimeZone("Europe/Rome")

    private fun parse(time: String?): Date? = try {
        time?.takeIf { it.isNotBlank() }?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN).apply { timeZone = rome }.parse(it)
        }
    } catch (e: ParseException) {
        null
    }

    /** Week day, day number, month and both times of a flight, keyed by FlightDateField; null if a time does not parse. */
    @JvmStatic
    fun formatFlightDates(context: Context?, departureTime: String, arrivalTime: String): Map<String, String>? {
        val departure = parse(departureTime) ?: return null
        val arrival = parse(arrivalTime) ?: return null
        val locale = context?.let { LocaleHelper.getLocale(it) } ?: Locale.getDefault()
        fun format(pattern: String, date: Date) = SimpleDateFormat(pattern, locale).apply { timeZone = rome }.format(date)
        return mapOf(
            FlightDateField.WEEK_DAY_LITERAL.key to format("EEE", departure),
            FlightDateField.WEEK_DAY_NUMBER.key to format("dd", departure),
            FlightDateField.MONTH.key to format("MMM", departure),
            FlightDateField.DEPARTURE_TIME.key to format("HH:mm", departure),
            FlightDateField.ARRIVAL_TIME.key to format("HH:mm", arrival)
        )
    }

    /** True once the departure time has passed; false when it does not parse. */
    @JvmStatic
    fun isCheckinClosed(departureTime: String?): Boolean {
        val departure = parse(departureTime) ?: return false
        return System.currentTimeMillis() >= departure.time
    }

    /**
     * True from [daysBefore] days before departure until it departs. [departureDate], when given,
     * is used in place of the text.
     */
    @JvmStatic
    fun isCheckinOpen(departureTime: String?, daysBefore: Int, departureDate: Date?): Boolean {
        val departure = departureDate ?: parse(departureTime) ?: return false
        val now = System.currentTimeMillis()
        return now >= departure.time - daysBefore * DAY && now < departure.time
    }

    /** The stop from [previousArrival] to [nextDeparture] as "2h 05m" ("" if either does not parse). */
    @JvmStatic
    fun formatStopDuration(nextDeparture: String, previousArrival: String): String {
        val from = parse(previousArrival) ?: return ""
        val to = parse(nextDeparture) ?: return ""
        val minutes = maxOf(0L, (to.time - from.time) / 60_000L)
        return String.format(Locale.ROOT, "%dh %02dm", minutes / 60, minutes % 60)
    }
}
