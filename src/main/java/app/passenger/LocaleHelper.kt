package app.passenger

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.midaNo.mobile.model.ita.booking.cercavoli.DettaglioScalo
import midaNo.mobile.R
import prefs.PreferenceStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's language: the one chosen in Settings (user_pref/language, "it" or "en"), else the
 * device's. Dates shown to the user are formatted in it.
 */
object LocaleHelper {

    private val inputDatePatterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yy", "dd/MM/yyyy", "dd-MM-yyyy"
    )

    /** The app locale, language only (so it equals Locale.ITALIAN for Italian). */
    @JvmStatic
    fun getLocale(context: Context?): Locale {
        val language = context?.let { PreferenceStore.getString(it, "user_pref", "language", "") }
        return Locale(if (language.isNullOrEmpty()) Locale.getDefault().language else language)
    }

    /** The app language as a culture tag: "it-IT" for Italian, "en-GB" otherwise. */
    @JvmStatic
    fun getLanguage(context: Context?): String =
        if (getLocale(context).language == Locale.ITALIAN.language) "it-IT" else "en-GB"

    /** Applies the app locale to the activity's resources and to the default locale. */
    @JvmStatic
    fun applyLocale(activity: Activity?) {
        if (activity == null) return
        val locale = getLocale(activity)
        Locale.setDefault(locale)
        val config = Configuration(activity.resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
    }

    private fun parse(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        for (pattern in inputDatePatterns) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.isLenient = false
                return format.parse(date.trim()) ?: continue
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    /**
     * A service date ("2024-05-01", "2024-05-01T10:30:00", "01/05/2024" ...) as "Wed 01 May 2024" in
     * the app locale, upper case unless [upperCase] is false; an unparsable date comes back as given.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDate(context: Context?, date: String?, upperCase: Boolean = true): String {
        val locale = getLocale(context)
        val parsed = parse(date) ?: return date ?: ""
        val text = SimpleDateFormat("EEE dd MMM yyyy", locale).format(parsed)
        return if (upperCase) text.uppercase(locale) else text
    }

    /** [date] formatted as in [formatDate], in the default locale; "" if it does not parse. */
    @JvmStatic
    fun formatDate(date: String?): String {
        val parsed = parse(date) ?: return ""
        return SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault()).format(parsed)
    }

    /** Minutes from [earlier] to [later], both "HH:mm"; past midnight when [later] is the smaller. 0 if either does not parse. */
    @JvmStatic
    fun minutesBetween(later: String?, earlier: String?, context: Context?): Long {
        val end = minutesOfDay(later) ?: return 0
        val start = minutesOfDay(earlier) ?: return 0
        val diff = (end - start).toLong()
        return if (diff < 0) diff + 24 * 60 else diff
    }

    /** The stop between [prev] and [current]: city, IATA code and the wait as "1h 5'"; "" when the times don't parse. */
    fun buildTransitText(current: DettaglioScalo?, prev: DettaglioScalo?, context: Context): String {
        val wait = minutesBetween(current?.partenza?.oraPartenza, prev?.arrivo?.oraArrivo, context)
        val arrival = prev?.arrivo ?: return ""
        if (wait <= 0) return ""
        return context.getString(R.string.booking_transit_text, arrival.citta, arrival.codeIATA, wait / 60, wait % 60)
    }

    private fun minutesOfDay(time: String?): Int? {
        val parts = time?.trim()?.split(":") ?: return null
        if (parts.size < 2) return null
        val hours = parts[0].trim().takeLast(2).toIntOrNull() ?: return null
        val minutes = parts[1].trim().take(2).toIntOrNull() ?: return null
        return hours * 60 + minutes
    }
}
