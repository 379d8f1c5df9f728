package app.passenger

import android.content.Context
import midaNo.mobile.R
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Texts for what is not available yet: loyalty points with thousands separators, and the check-in
 * button's text while check-in is not open (it opens 24 hours before a US departure, 48 hours before
 * the others).
 */
object NonDispFormatter {

    /** 12345.0 as "12.345" (Italian grouping, no decimals); "0" for null. */
    @JvmStatic
    fun formatNumber(value: Double?): String {
        val format = NumberFormat.getIntegerInstance(Locale.ITALIAN)
        format.isGroupingUsed = true
        return format.format(value ?: 0.0)
    }

    /**
     * "Check-in opens on dd/MM at HH:mm" for a departure given as "yyyy-MM-dd'T'HH:mm" Rome time;
     * the plain "check-in not available" text if it does not parse. [position] is added to
     * [expandedPositions], the rows the adapter rebinds once check-in opens.
     */
    @JvmStatic
    fun buildNonDispText(
        context: Context, departureTime: String?, expandedPositions: MutableSet<Int>?,
        position: Int?, isUsFlight: Boolean
    ): String {
        if (position != null) expandedPositions?.add(position)
        val rome = TimeZone.getTimeZone("Europe/Rome")
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN)
        parser.timeZone = rome
        val departure = try {
            departureTime?.let { parser.parse(it) }
        } catch (e: ParseException) {
            null
        } ?: return context.getString(R.string.checkin_not_available)
        val hoursBefore = if (isUsFlight) 24 else 48
        val opening = departure.time - hoursBefore * 3_600_000L
        val day = SimpleDateFormat("dd/MM", Locale.ITALIAN).apply { timeZone = rome }.format(opening)
        val time = SimpleDateFormat("HH:mm", Locale.ITALIAN).apply { timeZone = rome }.format(opening)
        return context.getString(R.string.checkin_opens_at, day, time)
    }
}
