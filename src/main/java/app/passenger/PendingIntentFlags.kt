package app.passenger

import android.app.PendingIntent

object PendingIntentFlags {

    /** Adds FLAG_IMMUTABLE, which targets from API 31 on require on every PendingIntent. */
    @JvmStatic
    fun addImmutableFlag(flags: Int): Int = flags or PendingIntent.FLAG_IMMUTABLE
}
