/*
 * Schedules check-in reminders through FlightNotificationManager.scheduleCheckin, then plays the
 * alarm system by handing each scheduled PendingIntent's saved intent to
 * NotificationBroadcastReceiver. The shadow AlarmManager lists pending alarms, and the shadow
 * NotificationManager lists posted notifications, whose text the assertions compare. The single
 * test is ordered: the second booking adds to the first one's alarms and notifications, and the
 * end cancels every alarm and counts what the boot broadcast schedules again.
 */
package app.push

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Flight
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.RangeDate
import com.midaNo.mobile.notification.NotificationBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** S11: check-in reminders of the flights a booking saves, shown by the receiver when their alarm goes off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class CheckinReminderTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Reads the EXTRA_TEXT of every posted notification; the two-booking check sorts them, so
     * their order is not relied on.
     */
    private val shown get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    /** Schedules the flight as the thank-you page does (its check-in window and first flight). */
    private fun book(pnr: String, code: String, departure: String, city: String, checkinOpens: String): Long {
        // The window opens at checkinOpens and closes at departure; the flight gets only a code, a
        // departure time and a destination city.
        val window = Gson().fromJson("""{"open":"$checkinOpens","closed":"$departure"}""", RangeDate::class.java)
        val flight = Gson().fromJson("""{"code":"$code","origin":{"time":"$departure"},"destination":{"cityName":"$city"}}""", Flight::class.java)
        FlightNotificationManager.scheduleCheckin(app, pnr, window, "Rome", flight, "Mario", "Rossi")
        // Returns the opening time as epoch millis, reading the string in Europe/Rome time, so the
        // caller can bound the alarm time.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN).apply { timeZone = TimeZone.getTimeZone("Europe/Rome") }.parse(checkinOpens)!!.time
    }

    /** The reminder alarm of the flight with the id [flightId] goes off: the system hands its intent to the receiver. */
    private fun ring(flightId: Int) {
        // Picks the one alarm whose saved intent has codeData equal to flightId, where a missing
        // extra reads as 0; single throws if none or several match.
        NotificationBroadcastReceiver().onReceive(app, alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }.single { it.getIntExtra("codeData", 0) == flightId })
    }

    // S11
    @Test fun eachSavedFlightRemindsOnceAfterItsCheckinOpensAndAgainAfterAReboot() {
        val opens = book("ABC123", "XY1234", "2030-03-01T10:00", "Paris", "2030-02-27T10:00")    // flight id 123460
        val alarm = alarms.scheduledAlarms.single()
        // The alarm is set between one minute and one hour after check-in opens.
        assertTrue(alarm.triggerAtTime in opens + 60_000..opens + 3_600_000)
        ring(123460)
        ring(123460)                                                                             // already notified: no second one
        assertEquals(listOf("Check in now for your flight to Paris (booking ABC123)."), shown)

        book("DEF456", "XY123", "2030-02-15T08:30", "Catania", "2030-02-13T08:30")              // flight id 12346, part of 123460
        ring(12346)
        assertEquals(listOf("Check in now for your flight to Catania (booking DEF456).", "Check in now for your flight to Paris (booking ABC123)."), shown.sorted())

        // The alarms are copied with toList first, so the loop does not walk the list that
        // cancelling empties.
        alarms.scheduledAlarms.toList().forEach { app.getSystemService(AlarmManager::class.java).cancel(it.operation) }
        // setPackage limits the boot broadcast to this app's receivers, and idling the main looper
        // lets them run.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // After boot, the two bookings have two alarms scheduled again.
        assertEquals(2, alarms.scheduledAlarms.size)
    }
}
