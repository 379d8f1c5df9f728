/*
 * Holds one check-in reminder that FlightNotificationManager stores in preferences as Gson JSON
 * and finds by flightCode. The full constructor copies every value and then derives flightCode
 * from startDate and the given flight code string. The no-argument constructor gives a blank
 * record, which findFlight returns when nothing matches. Setters are private, so only the
 * constructors or Gson change the fields.
 */
package app.push

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class FlightNotification {

    @SerializedName("codeDate")
    var flightCode: Int = 0
        private set

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("surname")
    var surname: String? = null
        private set

    @SerializedName("pnr")
    var pnr: String? = null
        private set

    @SerializedName("startDate")
    var startDate: String? = null
        private set

    @SerializedName("endDate")
    var endDate: String? = null
        private set
    @SerializedName("year")
    var year: Int = 2018
        private set
    @SerializedName("originCity")
    var originCity: String? = null
        private set
    @SerializedName("destinationCity")
    var destinationCity: String? = null
        private set

    /**
     * Parses startDate values such as year-month-day'T'hour:minute with no seconds, in the default
     * locale and time zone.
     */
    private var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm")

    @SerializedName("day")
    var day: Int = 0
        private set
    @SerializedName("month")
    var month: Int = 0
        private set
    @SerializedName("houre")
    var hour: Int = 0
        private set
    @SerializedName("minute")
    var minute: Int = 0
        private set

    constructor() {
        name = ""
        surname = ""
        pnr = ""
        startDate = ""
        endDate = ""
        year = 2018
        originCity = ""
        destinationCity = ""
    }

    // The code is the flight number without the airline prefix followed by the day of year of the start date
    private fun computeFlightCode(code:String)
    {
        // parse throws ParseException if startDate does not match the pattern, and it is not
        // caught here.
        val date: Date = dateFormat.parse(this.startDate)
        val cal = Calendar.getInstance()
        cal.time = date
        // Joins strings, not numbers: "AZ123" stripped to "123" plus day 45 gives 12345; a
        // non-numeric rest throws NumberFormatException.
        val fCodeInt = Integer.valueOf(FlightNotificationManager.stripAirlineCode(code) + cal.get(Calendar.DAY_OF_YEAR))
        this.flightCode = fCodeInt
    }

    constructor(name: String, surname: String, pnr: String, startDate: String, endDate: String, flightCode: String, ly: Int, day: Int, month: Int, hour: Int, minute: Int, originCity: String, destinationCity: String) {

        this.name = name
        this.surname = surname
        this.pnr = pnr
        this.startDate = startDate
        this.endDate = endDate
        this.originCity = originCity
        this.destinationCity = destinationCity
        this.year = ly
        this.day = day
        this.month = month
        this.hour = hour
        this.minute = minute
        // Must run after startDate is assigned, because computeFlightCode parses it.
        computeFlightCode(flightCode)
    }

}
