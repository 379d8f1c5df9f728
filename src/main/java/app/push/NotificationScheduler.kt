/*
 * Schedules, shows and cancels check-in reminders keyed by the integer code that
 * FlightNotificationManager.upsertFlight returns. That code is the request code of the alarm
 * broadcast and of the notification's tap intent, and it is also the notification id, so
 * cancelReminder must get the same code to match the alarm that scheduleReminder set.
 */
package app.push

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.passenger.PendingIntentFlags
import midaNo.mobile.R
import java.util.Calendar

/**
 * Check-in reminders: an alarm at the reminder's time wakes NotificationBroadcastReceiver with the
 * flight's code ("codeData"), which then shows the notification.
 */
object NotificationScheduler {

    private const val CHANNEL_ID = "ita_channel_ID"
    /**
     * The receiver is addressed by class name through setClassName, so the broadcast targets that
     * component in this app's package.
     */
    private const val RECEIVER = "com.midaNo.mobile.notification.NotificationBroadcastReceiver"

    /** Stores the flight where the receiver looks it up, then sets the alarm for its reminder. */
    @JvmStatic
    fun scheduleReminder(context: Context, flight: FlightNotification) {
        val code = FlightNotificationManager.upsertFlight(context, flight)
        val time = Calendar.getInstance().apply {
            // clear() zeroes seconds and milliseconds so the alarm lands on the minute;
            // Calendar.set takes a zero-based month, so flight.month must give 0 for January.
            clear()
            set(flight.year, flight.month, flight.day, flight.hour, flight.minute)
        }
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // On API 19 and later set is inexact, so the system may deliver the reminder somewhat
        // late.
        alarms.set(AlarmManager.RTC_WAKEUP, time.timeInMillis, reminderIntent(context, code))
    }

    @JvmStatic
    fun showNotification(context: Context, activity: Class<*>, flight: FlightNotification, code: Int) {
        val open = PendingIntent.getActivity(context, code, Intent(context, activity),
            PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        // A zero icon id means the app declares none, so a platform icon is used as the small
        // icon.
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(context.getString(R.string.checkin_reminder_title))
            .setContentText(context.getString(R.string.checkin_reminder_text, flight.destinationCity, flight.pnr))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(code, notification)
    }

    @JvmStatic
    fun cancelReminder(context: Context, code: Int) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(reminderIntent(context, code))
    }

    private fun reminderIntent(context: Context, code: Int): PendingIntent {
        // The same code and target give an equal PendingIntent: FLAG_UPDATE_CURRENT refreshes its
        // extra, and the intent rebuilt in cancelReminder matches the scheduled one.
        val intent = Intent().setClassName(context, RECEIVER).putExtra("codeData", code)
        return PendingIntent.getBroadcast(context, code, intent, PendingIntentFlags.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT))
    }
}
