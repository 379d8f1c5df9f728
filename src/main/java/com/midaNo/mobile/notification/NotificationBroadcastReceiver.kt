/*
 * Handles boot and reminder broadcasts for flights. On boot it schedules every stored reminder
 * again. Otherwise it looks up the flight by the int "codeData" extra. It shows a notification the
 * first time that flight code fires and then marks the flight notified. Later broadcasts for the
 * same code cancel the reminder instead of showing anything.
 */
package com.midaNo.mobile.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.app.mobile.home.HomeActivity
import prefs.PreferenceStore
import app.push.FlightNotificationManager
import app.push.NotificationScheduler

class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // On boot (which carries no codeData) the stored reminders are only scheduled again.
        // Nothing is shown and no flight is marked.
        if (intent.action?.equals(Intent.ACTION_BOOT_COMPLETED, true) == true) {
            FlightNotificationManager.loadFlights(context).forEach { NotificationScheduler.scheduleReminder(context, it) }
            return
        }
        // A missing extra yields 0, which is still passed to findFlight.
        val codeData = intent.getIntExtra("codeData", 0)
        val flightNotification =
            FlightNotificationManager.findFlight(context, codeData)
        // A flight without a pnr ends the broadcast here, so nothing is shown, marked or
        // cancelled.
        if (flightNotification.pnr.isNullOrEmpty()) return
        when {
            FlightNotificationManager.isNotYetNotified(
                context,
                flightNotification.flightCode
            ) -> {
                // The preference defaults to true, so notifications are shown when the user never
                // changed it.
                if (PreferenceStore.getBoolean(
                        context,
                        "preferenze_da_notificare",
                        "notifiche_abilitate",
                        true
                    )
                )
                    NotificationScheduler.showNotification(
                        context,
                        HomeActivity::class.java,
                        flightNotification,
                        codeData
                    )
                // The flight is marked even when notifications are disabled, so the next broadcast
                // with this code takes the cancel branch.
                FlightNotificationManager.markFlightNotified(
                    context,
                    flightNotification.flightCode,
                )
            }

            else -> NotificationScheduler.cancelReminder(
                context,
                codeData,
            )
        }
    }
}
