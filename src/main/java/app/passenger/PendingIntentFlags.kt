package app.passenger

import android.app.PendingIntent
import android.os.Build

/** PendingIntent flags as API 23+ wants them for intents that nobody fills in later. */
object PendingIntentFlags {

    @JvmStatic
    fun addImmutableFlag(flags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags or PendingIntent.FLAG_IMMUTABLE else flags
}
