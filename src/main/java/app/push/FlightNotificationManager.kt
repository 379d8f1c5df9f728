package app.push

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Flight
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.RangeDate
import prefs.PreferenceStore
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.TimeZone

object FlightNotificationManager {

    private val LOG_PREFIX = FlightNotificationManager::class.java.simpleName + " -> "

    private val TABLE_BORDER = LOG_PREFIX + "+--------+----------+---------------+---------------+------------------+------------------+------+-----+-------+-------+--------+-----------------+-----------------+-----------+%n"

    private val TABLE_HEAD = (TABLE_BORDER
            + LOG_PREFIX + "|  PNR   | codeData |      name     |    surname    |    startDate     |      endDate     | year | day | month | houre | minute |    originCity   | destinationCity | Da Vedere |%n"
            + TABLE_BORDER)
    private val TABLE_ROW_TEMPLATE = LOG_PREFIX + "| %-6s |  %-6d  | %-13s | %-13s | %-16s | %-16s | %-4d | %-3d | %-5d | %-5d | %-6d | %-15s | %-15s | %-9s |%n"

    /**
     * Restituisce una lista di codici voli già notificati
     *
     * @param context Si necessita del contesto dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @return flightsNotifiedString Stringa di codici voli già notificati
     */
    private fun getNotifiedFlightsString(context: Context): String {

        // Empty string when no flight has been marked yet.
        val flightsNotifiedString = PreferenceStore.getString(
            context,
            "preferenze_da_notificare",
            "voli_notificati", "")
        return flightsNotifiedString
    }

    /**
     * Salva nelle preferenze la lista dei voli da notificare
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @param flights Lista dei voli da notificare
     */
    private fun saveFlights(context: Context, flights: ArrayList<FlightNotification>) {

        // The same exclusion strategy is used in both directions, and loadFlights builds an
        // identical one, so saved and loaded shapes match.
        val serializer = GsonBuilder()
                .addDeserializationExclusionStrategy(SerializedNameExclusionStrategy())
                .addSerializationExclusionStrategy(SerializedNameExclusionStrategy())
                .create()
        val flightsJson = serializer.toJson(flights)
        // Overwrites the whole stored list each time.
        PreferenceStore.putString(context,
            "preferenze_da_notificare",
            "voli_da_notificare", flightsJson)
    }

    /**
     * Pianifica la notifica del check-in del volo.
     * Calcola DateTime del momento da cui notificare il volo
     *
     * @param context Si necessita del {@link Context} dell'applicazione
     * @param PNR PNR della prenotazione
     * @param checkinWindow Range dell'apertura del check-in con orario di chiusura e di apertura
     * @param firstOrigin Città di partenza del primo volo
     * @param flight Volo da prendere in considerazione nei dati da mandare sotto forma di notifica
     * @param firstName Nome del passeggero al quale inviare le notifiche relative a questo volo
     * @param lastName Cognome del passeggero al quale inviare le notifiche relative a questo volo
     */
    fun scheduleCheckin(context: Context, PNR: String, checkinWindow: RangeDate, firstOrigin: String, flight: Flight, firstName: String, lastName: String) {

        val cal = checkinWindow.open ?: return
        val departureDateString = checkinWindow.openString
        // This becomes the notification's startDate. FlightNotification parses it for the day of
        // year, so it must be in "yyyy-MM-dd'T'HH:mm" form.
        val arriveDateString = flight.origin.time
        val checkInEndDateString = checkinWindow.closeString
        val codeFlight = flight.code
        val desticationCity = flight.destination.cityName
        val rand = Random()
        val min = rand.nextInt(60) + 1 // Random in [1, 60]
        // Calendar is lenient by default, so overflow rolls forward. Minute 50 plus 20 gives the
        // next hour at minute 10.
        cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + min)

        val ly = cal.get(Calendar.YEAR)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, so January is stored as 0.
        val month = cal.get(Calendar.MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val notificationVolo = FlightNotification(firstName, lastName, PNR, arriveDateString, checkInEndDateString, codeFlight, ly, day, month, hour, minute, firstOrigin, desticationCity)

        NotificationScheduler.scheduleReminder(context, notificationVolo)
    }

    /**
     * Pianifica la notifica del check-in del volo.
     * Calcola DateTime del momento da cui notificare il volo
     *
     * @param context             Si necessita del contesto dell'applicazione
     * @param PNR                 PNR della prenotazione
     * @param checkinWindow       Range dell'apertura del check-in con orario di chiusura e di apertura
     * @param firstOrigin         Città di partenza del primo volo
     * @param flight              Volo da prendere in considerazione nei dati da mandare sotto forma di notifica
     * @param firstName           Nome del passeggero al quale inviare le notifiche relative a questo volo
     * @param lastName            Cognome del passeggero al quale inviare le notifiche relative a questo volo
     * @param dataArrivoPrimoVolo DateTime di arrivo del primo volo
     */
    fun scheduleCheckinAfterArrival(context: Context, PNR: String, checkinWindow: RangeDate, firstOrigin: String, flight: Flight, firstName: String, lastName: String, dataArrivoPrimoVolo: String) {

        val cal = checkinWindow.open ?: return
        val arriveDateString = flight.origin.time
        val checkInEndDateString = checkinWindow.closeString
        val codeFlight = flight.code
        val desticationCity = flight.destination.cityName
        // Exact string comparison. Only when this leg departs at the first flight's arrival time
        // does the base move from check-in opening to that arrival, with a shorter offset.
        if (arriveDateString == dataArrivoPrimoVolo) //la partenza del volo coincide con l'arrivo del primo volo
        {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ITALIAN)
            // The arrival string is read as Rome time. If parsing fails, cal keeps the check-in
            // opening time and still gets the offset.
            sdf.timeZone = TimeZone.getTimeZone("Europe/Rome")
            try {
                cal.time = sdf.parse(dataArrivoPrimoVolo)
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }

            val rand = Random()
            val min = rand.nextInt(30) + 1 // Random in [1, 30]
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + min)
        } else {
            val rand = Random()
            val min = rand.nextInt(60) + 1 // Random in [1, 60]
            cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + min)
        }
        val ly = cal.get(Calendar.YEAR)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val month = cal.get(Calendar.MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val notificationVolo = FlightNotification(firstName, lastName, PNR, arriveDateString, checkInEndDateString, codeFlight, ly, day, month, hour, minute, firstOrigin, desticationCity)

        NotificationScheduler.scheduleReminder(context, notificationVolo)
    }

    /**
     * Segna il volo come già ricavato.
     * Salva nelle preferenze condivise il codice relativo al volo di cui è stata ricavata la notifica
     *
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @param flightCode Codice volo
     */
    fun markFlightNotified(context: Context, flightCode: Int) {

        // Each mark appends "|" plus the code. The empty start turns into "|12345", then
        // "|12345|6789". Marking the same code twice stores it twice.
        val flightString = getNotifiedFlightsString(context) + "|" + flightCode

        PreferenceStore.putString(context,
            "preferenze_da_notificare",
            "voli_notificati", flightString)
    }

    /**
     * Aggiunge il volo se non già presente, altrimenti aggiorna
     *
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @param notificationVolo Volo da aggiungere o aggiornare
     * @return Codice del volo
     */
    fun upsertFlight(context: Context, notificationVolo: FlightNotification): Int {

        val flights = FlightNotificationManager.loadFlights(context)
        // Matches on flightCode only, so the same flight number on the same day of year replaces
        // the earlier entry whatever the PNR or passenger.
        val removeFlights = flights.filter { f -> f.flightCode == notificationVolo.flightCode } //rimuovo tutti i voli aventi lo stesso flightCode
        flights.removeAll(removeFlights)
        flights.add(notificationVolo)
        FlightNotificationManager.saveFlights(context, flights)
        return notificationVolo.flightCode
    }

    /**
     * Rimuove il volo
     *
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @param flightCode Codice volo
     */
    fun removeFlight(context: Context, flightCode: Int) {

        val flights = FlightNotificationManager.loadFlights(context)
        // filter builds a separate list first, so removing from flights during forEach does not
        // iterate the list being changed.
        flights.filter { f -> f.flightCode == flightCode }.forEach { flights.remove(it) } //rimuovo tutti i voli aventi lo stesso flightCode
        FlightNotificationManager.saveFlights(context, flights)
    }

    /**
     * Recupera la lista dei voli da notificare
     *
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @return flights Lista dei voli da notificare
     */
    fun loadFlights(context: Context): ArrayList<FlightNotification> {

        val flights: ArrayList<FlightNotification>

        var flightsJson: String
        flightsJson = PreferenceStore.getString(context,
            "preferenze_da_notificare",
            "voli_da_notificare", "")
        // Nothing stored yet gives a fresh empty list without parsing.
        if (flightsJson.isEmpty()) {
            flights = ArrayList<FlightNotification>()
        } else {
            val serializer = GsonBuilder()
                .addDeserializationExclusionStrategy(SerializedNameExclusionStrategy())
                .addSerializationExclusionStrategy(SerializedNameExclusionStrategy())
                .create()
            // The token subclass keeps the generic element type, which erasure would otherwise
            // lose.
            flights = serializer.fromJson(flightsJson, FlightListTypeToken().getType())
        }
        return flights
    }

    /**
     * Recupera informazioni sul volo del check-in dalle SharedPreferences partendo dal codice volo
     *
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @param flightCode Codice volo
     * @return flightSearched Volo richiesto per il check-in
     */
    fun findFlight(context: Context, flightCode: Int): FlightNotification {
        // Never null. Without a match the caller gets an empty placeholder with flightCode 0. With
        // several matches the last one wins.
        var flightSearched = FlightNotification()
        loadFlights(context).filter { f -> f.flightCode == flightCode }.forEach {
            flightSearched = it
        } //ottengo tutti i voli aventi lo stesso flightCode, in realtà c'è solo un volo
        return flightSearched
    }

    /**
     * Verifica se non è mai stata creata una notifica "check-in"
     *
     * @param context Si necessita del {@link Context} dell'applicazione perché si utilizzano le {@link android.content.SharedPreferences}
     * @param code Codice identificativo del volo
     * @return True il volo non è ancora stato notificato. False il volo è già stato notificato
     */
    fun isNotYetNotified(context: Context, code: Int): Boolean {

        val notNotified = !FlightNotificationManager.getNotifiedFlightsString(context).split("|").contains(code.toString())
        return notNotified
    }

    fun stripAirlineCode(flightCode: String): String
    {
        // Drops the first two characters, so "XY123" becomes "123". Inputs shorter than two
        // characters throw StringIndexOutOfBoundsException.
        val HEADER_CODE_SIZE = 2
        return flightCode.substring(HEADER_CODE_SIZE)
    }

    class FlightListTypeToken : TypeToken<ArrayList<FlightNotification>>() {

    }
}
