/*
 * Turns a MyFlightResponse into a list of MyFlightModel sorted by departure time, one model per
 * non-null itinerary. City names and country codes come from a City list that parseCities reads
 * from JSON. toFlightModels walks results and itineraries, toFlightModel copies the fields and
 * builds segment models, and FlightTimeComparator orders the output. Missing codes and times
 * become empty strings, and unknown cities become "-".
 */
package app.flight5

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.midaNo.mobile.home.model.City
import com.midaNo.mobile.home.model.MyFlightModel
import com.midaNo.mobile.home.model.MyFlightPassenger
import com.midaNo.mobile.home.model.MyFlightSegmentModel
import com.midaNo.mobile.home.model.Source
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

open class MyFlightMapper {

    /**
     * Returns the city of the first entry whose code equals iataCode. It returns "-" when the list
     * is null, nothing matches or the match has no city name.
     */
    private fun findCityName(iataCode: String?, citiesList: ArrayList<City>?): String {
        val cities = citiesList?.firstOrNull() { city ->
            city.code == iataCode
        }

        return cities?.city ?: "-"
    }

    private fun findCountryCode(iataCode: String?, citiesList: ArrayList<City>?): String {
        val cities = citiesList?.firstOrNull() { city ->
            city.code == iataCode
        }

        return cities?.countryCode ?: "-"
    }

    /**
     * pnr, surname and the updating flag come from the parent result, so every itinerary of one
     * result shares them. Country codes are set for the whole flight only, not for each segment.
     */
    private fun toFlightModel(myFlightResult: MyFlightResponse.Result, myFlightItinerary: MyFlightResponse.Result.Data.Itinerary, citiesList: ArrayList<City>): MyFlightModel {
        val flight = MyFlightModel()
        flight.loading = myFlightResult.updating
        flight.source = Source.LOCAL
        flight.pnr = myFlightResult.pnr
        flight.originIataCode = myFlightItinerary.from ?: ""
        flight.arrivalIataCode = myFlightItinerary.to ?: ""
        flight.originCityName = findCityName(flight.originIataCode, citiesList)
        flight.arrivalCityName = findCityName(flight.arrivalIataCode, citiesList)
        flight.arrivalCountryCode = findCountryCode(flight.arrivalIataCode, citiesList)
        flight.originCountryCode = findCountryCode(flight.originIataCode, citiesList)
        flight.originTime = myFlightItinerary.departure ?: ""
        flight.arrivalTime = myFlightItinerary.arrival ?: ""

        flight.segments = ArrayList()

        myFlightItinerary.segments?.forEach { segment ->
            val segmentModel = MyFlightSegmentModel()
            // Carrier and number are joined with no separator, e.g. "XX" and "123" give "XX123". A
            // null segment yields a model with empty fields.
            segmentModel.flightNumber = "${segment?.operatingCarrier ?: ""}${segment?.flightNumber ?: ""}"
            segmentModel.arrivalIataCode = segment?.to ?: ""
            segmentModel.arrivalCityName = findCityName(segmentModel.arrivalIataCode, citiesList)
            segmentModel.arrivalTime = segment?.arrival ?: ""
            segmentModel.originIataCode = segment?.from ?: ""
            segmentModel.originCityName = findCityName(segmentModel.originIataCode, citiesList)
            segmentModel.originTime = segment?.departure ?: ""

            flight.segments?.add(segmentModel)
        }

        val myFlightPassenger = MyFlightPassenger()
        myFlightPassenger.firstName = ""
        myFlightPassenger.lastName = myFlightResult.surname

        flight.passenger = myFlightPassenger


        return flight
    }

    /**
     * Reads the "yyyy-MM-dd'T'HH:mm" pattern as Rome local time, so a value ending "T14:30" is the
     * instant of 14:30 in Rome. The returned Calendar uses the default zone, so its hour field may
     * differ. Returns null and prints the trace on ParseException.
     */
    fun parseRomeTime(myFlightTime: String?) : Calendar? {
        var calendar: Calendar? = null
        try {
            val pattern = "yyyy-MM-dd'T'HH:mm"
            val sdf = SimpleDateFormat(pattern, Locale.ITALIAN)
            sdf.timeZone = TimeZone.getTimeZone("Europe/Rome")

            val parsedDate = sdf.parse(myFlightTime)
            calendar = Calendar.getInstance()
            calendar.time = parsedDate
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        return calendar
    }

    fun toFlightModels(tripsResponse: MyFlightResponse?, citiesList: ArrayList<City>): List<MyFlightModel> {
        val flightModels = ArrayList<MyFlightModel>()

        tripsResponse?.result?.forEach { tripsResponseResult ->
            tripsResponseResult?.data?.itineraries?.forEach { myFlightItinerary ->
                myFlightItinerary?.let { currentItinerary->
                    val flightModel = toFlightModel(tripsResponseResult, currentItinerary, citiesList)
                    flightModels.add(flightModel)
                }
            }
        }

        // Sorts by originTime as strings, with nulls first. String order matches time order only
        // when all values share the same fixed-width format.
        return flightModels.sortedWith(FlightTimeComparator())
    }

    /**
     * True when either end has the code "US". A null model gives false, and an unknown city's "-"
     * never matches.
     */
    fun isUsFlight(flightModel: MyFlightModel?): Boolean {
        return flightModel?.run{
            originCountryCode == "US" || arrivalCountryCode == "US"
        } ?: false
    }

    /**
     * A JSON null yields an empty list. Malformed JSON makes readValue throw, and nothing here
     * catches it.
     */
    fun parseCities(citiesString: String): ArrayList<City> {
        val mapper = ObjectMapper()
        val cities = mapper.readValue(
            citiesString,
            CityListTypeReference()) as ArrayList<City>?
        return cities ?: ArrayList()
    }

    class CityListTypeReference : TypeReference<List<City>>()

    class FlightTimeComparator : Comparator<MyFlightModel> {
        override fun compare(o1: MyFlightModel?, o2: MyFlightModel?): Int {
           return compareValues(o1?.originTime, o2?.originTime)
        }
    }
}
