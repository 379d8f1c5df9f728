/*
 * Resolves a departure airport from a map position, fetches special-offer themes for it, and
 * passes empty-day results, flight-search results and calendar picks to observers through
 * LiveData. The main path starts at fetchAirports. Its AirportsCallback parses the airport list
 * and calls findNearestAirport, which calls fetchThemes, and ThemesCallback then publishes
 * specialOffers and cityName. originCity, destinationCity, useNearest and the nearest-airport
 * fields are written along this chain and read by the callbacks, so fetchThemes must set them
 * before its request is enqueued. The calendar and airport-filter helpers stand apart from that
 * chain.
 */
package app.destinations

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.action.EmptyDayAction
import app.api.action.FlightSearchRequest
import app.airport.AirportListHolder
import app.airportlist.AirportListResponse
import app.airports.AirportsRequest
import app.calendar.AppSettings
import app.calendar.CalendarDate
import app.calendar3.CalendarFragment
import app.network.ApiClient
import themes.ThemesResponse
import app.passenger.AirportDatabase
import app.passenger.SharedPrefsHelper
import prefs.PreferenceStore
import app.service.callbacks.EmptyDayCallback
import app.service.callbacks.FlightSearchCallback
import app.sync.SyncListener
import app.themes.ThemesRequest

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import airline.mobile.R

import com.google.gson.Gson
import com.dratefen.mobile.model.ita.Error
import com.midaNo.mobile.model.ita.airports.Airport
import com.midaNo.mobile.model.ita.airports.Airportlist
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBO
import com.midaNo.mobile.model.ita.booking.cercavoli.EmptyDayBI
import com.midaNo.mobile.model.ita.booking.cercavoli.EmptyDayBO
import com.dratefen.mobile.model.ita.specialoffers.search.SearchBO
import com.dratefen.mobile.model.ita.specialoffers.search.Theme

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SpecialOffersViewModel : ViewModel() {

    /**
     * Log tag that both nested callbacks use when a request fails.
     */
    val tag = SpecialOffersViewModel::class.java.simpleName

    /**
     * Set by fetchThemes and sent as the origin of the themes request; it falls back to
     * defaultCityCode.
     */
    private var originCity = ""
    /**
     * Set by fetchThemes to the nearest airport's city or to defaultCityName; ThemesCallback
     * copies it into cityName on every outcome.
     */
    private var destinationCity = ""

    val defaultCityCode = "ROM"
    val defaultCityName = "Rome"
    /**
     * fetchAirports uses these coordinates only when the latitude and longitude strings it
     * receives are both empty.
     */
    private val defaultLatitude = "41.7735409"
    private val defaultLongitude = "12.2397117"

    // DATA FOR DESTINATION
    val specialOffers = MutableLiveData<SearchBO>()

    // DATA FOR CHOICES IN BOOKING FLOW
    val flightSearchResult = MutableLiveData<CercaVoliBO>()
    /**
     * loadEmptyDays posts the found result here, or null when the action reports an update.
     */
    val emptyDayResult = MutableLiveData<EmptyDayBO>()
    /**
     * startDate, endDate and hasEmptyDays are written only by the calendar listener created in
     * showCalendar.
     */
    val startDate = MutableLiveData<CalendarDate>()
    val endDate = MutableLiveData<CalendarDate>()
    val hasEmptyDays = MutableLiveData<Boolean>()
    /**
     * Receives destinationCity after each themes response or failure.
     */
    val cityName = MutableLiveData<String>()

    val maxResults = 4

    /**
     * Holds the nearest flag of the last fetchThemes call, so it is true only when the themes
     * request used a located airport.
     */
    private var useNearest = false
    val isUsingNearest: Boolean get() = useNearest

    /**
     * Written only by findNearestAirport. If a later airport list has no entry with coordinates,
     * the earlier values stay in place.
     */
    var nearestAirportCode: String = ""
        private set
    var nearestAirport: Airport? = null
        private set


    // ====================================================================================
    // Nearest airport
    // ====================================================================================

    class AirportsCallback(
        private val context: Context,
        private val viewModel: SpecialOffersViewModel,
        private val latitude: Ref.DoubleRef,
        private val longitude: Ref.DoubleRef,
        private val lang: String
    ) : Callback<AirportListResponse> {

        /**
         * On a transport failure the call is cancelled, the error goes to analytics and the log,
         * and no themes request follows, so specialOffers keeps its previous value.
         */
        override fun onFailure(call: Call<AirportListResponse>, t: Throwable) {
            call.cancel()
            AnalyticsManager.getInstance().trackEvent(
                context,
                "amadeus_offer_airportlist",
                "https://integration.airline.example/exp-amadeus-eapi-mobile/api/offer/airportlist",
                t.message,
                AnalyticsEvent.SCREEN_HOME.value
            )

            Log.e(
                viewModel.tag,
                t.localizedMessage ?: "Error invoking Airport list Special Offers API service"
            )
        }

        override fun onResponse(call: Call<AirportListResponse>, response: Response<AirportListResponse>) {
            // Success needs an HTTP success status, a body with an airport list and no error list;
            // any other response is only reported to analytics.
            if (response.isSuccessful && response.body() != null
                && response.body()!!.airports != null && response.body()!!.errors == null) {

                AnalyticsManager.getInstance().trackResponse(
                    context,
                    "amadeus_offer_airportlist",
                    "https://integration.airline.example/exp-amadeus-eapi-mobile/api/offer/airportlist",
                    Gson().toJson(response.body()),
                    AnalyticsEvent.SCREEN_HOME.value
                )

                // fetchAirports filled the coordinate holders before enqueueing, so their values
                // are ready here; findNearestAirport then starts the themes request.
                val airports = viewModel.parseAirports(response.body()!!)
                viewModel.findNearestAirport(airports, latitude.element, longitude.element, lang, context)

            } else {

                // Reports the first error detail, or null when the body or its error list is
                // missing; no themes request is made on this branch.
                AnalyticsManager.getInstance().trackEvent(
                    context,
                    "amadeus_offer_airportlist",
                    "https://integration.airline.example/exp-amadeus-eapi-mobile/api/offer/airportlist",
                    response.body()?.errors?.firstOrNull()?.detail,
                    AnalyticsEvent.SCREEN_HOME.value
                )

            }
        }
    }

    /**
     * Picks the airport closest to the given point and skips airports that lack either coordinate.
     * Both points are placed in Cartesian coordinates on a sphere of radius x and compared by the
     * straight-line length between them. Example: identical coordinates on both sides give X1=X2,
     * Y1=Y2 and Z1=Z2, so the distance is 0.
     */
    private fun findNearestAirport(airports: ArrayList<Airport>, latitude: Double, longitude: Double, lang: String, context: Context) {
        // This start value is larger than any length the loop can produce (at most 2*x), so the
        // first airport with coordinates always becomes the candidate.
        var distance = 99999999999.0
        for (airport in airports) {
            if (airport.latitude != null && airport.longitude != null) {
                // A comma used as decimal separator is swapped for a dot before parsing; a
                // non-numeric string throws NumberFormatException.
                val latA = airport.latitude?.replace(",", ".")?.toDouble()!!
                val lngA = airport.longitude?.replace(",", ".")?.toDouble()!!
                val x = 6376500
                // Both points go from degrees to radians with the same 3.14/180 factor.
                val a = latitude * 3.14 / 180
                val b = longitude * 3.14 / 180
                val c = latA * 3.14 / 180
                val d = lngA * 3.14 / 180
                val X1 = x * cos(a) * cos(b)
                val Y1 = x * cos(a) * sin(b)
                val Z1 = x * sin(a)
                val X2 = x * cos(c) * cos(d)
                val Y2 = x * cos(c) * sin(d)
                val Z2 = x * sin(c)
                val dist = sqrt((X1 - X2).pow(2.0) + (Y1 - Y2).pow(2.0) + (Z1 - Z2).pow(2.0))
                // The strict comparison keeps the first of several equally distant airports.
                if (dist < distance) {
                    distance = dist
                    nearestAirport = airport
                }
            }
        }

        // When an airport is found, its code becomes the origin and its city the destination
        // label. Otherwise fetchThemes gets nearest=false and uses the default city.
        if (nearestAirport != null) {
            nearestAirportCode = nearestAirport!!.code
            fetchThemes(nearestAirport!!.code, nearestAirport!!.city, lang, true, context)
        } else {
            fetchThemes("", "", lang, false, context)
        }
    }

    /**
     * Runs EmptyDayAction for the request. A found result is posted, an update posts null and
     * errors are ignored, so observers must accept null. postValue allows the callback to run off
     * the main thread.
     */
    fun loadEmptyDays(activity: FragmentActivity, bean: EmptyDayBI) {
        EmptyDayAction(activity, object: EmptyDayCallback {
            override fun onEmptyDayFound(bo: EmptyDayBO) {
                emptyDayResult.postValue(bo)
            }

            override fun onEmptyDayUpdated(bo: EmptyDayBO) {
                emptyDayResult.postValue(null)
            }

            override fun onError(e: Error) {}

        }, null).execute(bean)
    }

    /**
     * Only onFlightSearchResult passes data to observers; onFlightSearchSuccess posts null, and
     * messages and errors are dropped.
     */
    fun loadFlights(activity: FragmentActivity, bean: CercaVoliBI) {
        FlightSearchRequest(activity, object : FlightSearchCallback {
            override fun onFlightSearchSuccess(bo: CercaVoliBO) {
                flightSearchResult.postValue(null)
            }

            override fun onFlightSearchResult(bo: CercaVoliBO, isOpenJaw: Boolean) {
                flightSearchResult.postValue(bo)
            }

            override fun onFlightSearchMessage(message: String) {}

            override fun onError(e: Error) {}

        }, null).execute(bean)
    }


    // ====================================================================================
    // Special Offers            -  ENDPOINT - LISTA SPECIAL OFFERS (TEMI)
    // ====================================================================================


    class ThemesCallback(
        private val context: Context,
        private val viewModel: SpecialOffersViewModel
    ) : Callback<ThemesResponse?> {

        /**
         * Every outcome, failure included, sets specialOffers (null unless parsing succeeded) and
         * cityName, so observers always get an answer. setValue relies on Retrofit delivering
         * enqueue callbacks on the Android main thread.
         */
        override fun onFailure(call: Call<ThemesResponse?>, t: Throwable) {
            call.cancel()
            AnalyticsManager.getInstance().trackEvent(
                context,
                "amadeus_offer_themes",
                "https://integration.airline.example/exp-amadeus-eapi-mobile/api/offer/themes",
                t.message,
                AnalyticsEvent.SCREEN_HOME.value
            )

            viewModel.specialOffers.setValue(null)
            viewModel.cityName.setValue(viewModel.destinationCity)

            Log.e(
                viewModel.tag,
                t.localizedMessage ?: "Error invoking Special Offers API service"
            )
        }

        override fun onResponse(call: Call<ThemesResponse?>, response: Response<ThemesResponse?>) {
            // Uses the same acceptance test as the airport callback: success status, a body, a
            // theme list and no errors.
            if (response.isSuccessful && response.body() != null
                && response.body()!!.themes != null && response.body()!!.errors == null) {

                AnalyticsManager.getInstance().trackResponse(
                    context,
                    "amadeus_offer_themes",
                    "https://integration.airline.example/exp-amadeus-eapi-mobile/api/offer/themes",
                    Gson().toJson(response.body()),
                    AnalyticsEvent.SCREEN_HOME.value
                )

                viewModel.specialOffers.setValue(viewModel.parseThemes(response.body()!!))
                viewModel.cityName.setValue(viewModel.destinationCity)

            } else {

                AnalyticsManager.getInstance().trackEvent(
                    context,
                    "amadeus_offer_themes",
                    "https://integration.airline.example/exp-amadeus-eapi-mobile/api/offer/themes",
                    response.body()?.errors?.firstOrNull()?.detail,
                    AnalyticsEvent.SCREEN_HOME.value
                )

                viewModel.specialOffers.setValue(null)
                viewModel.cityName.setValue(viewModel.destinationCity)

            }
        }
    }

    /**
     * Stores the nearest flag, then chooses the origin and the label. Each passed value is used
     * only when nearest is true and that value is non-empty, and the two are checked separately.
     * Example: fetchThemes("", "", lang, false, ctx) gives origin ROM and label Rome. A located
     * airport with an empty city keeps its code but shows Rome. Null arguments throw at the !!
     * checks.
     */
    fun fetchThemes(originCode: String?, destinationCode: String?, lang: String, nearest: Boolean, context: Context) {
        useNearest = nearest
        originCity = if (originCode!!.isNotEmpty() && nearest) originCode else defaultCityCode
        destinationCity = if (destinationCode!!.isNotEmpty() && nearest) destinationCode else defaultCityName

        // Only the origin is sent, while ThemesCallback later reads destinationCity from this
        // instance, so both fields must be set first. A null call enqueues nothing and leaves
        // every LiveData unchanged.
        val call = ApiClient.requestThemes(
            ThemesRequest(originCity, lang, "")
        )
        call?.enqueue(ThemesCallback(context, this))
    }


    // ====================================================================================
    // CALENDAR
    // ====================================================================================


    fun showCalendar(activity: FragmentActivity, date: Date?,
                     dayEmptyAndata: BooleanArray, dayEmptyRitorno: BooleanArray,
                     startDateFlight: Calendar, endDateFlight: Calendar,
                     dataAndata: Calendar, dataRitorno: Calendar,
                     isRoundTrip: Boolean) {

        // Builds the calendar settings from the two seven-element empty-day arrays and the flight
        // date range.
        val params = buildCalendarParams(activity, dayEmptyAndata, dayEmptyRitorno,
            startDateFlight, endDateFlight, dataAndata, dataRitorno, isRoundTrip)

        // When the calendar returns a result, the listener publishes start, end and the
        // user-return flag, then pops the calendar off the back stack.
        val calendarFragment = CalendarFragment.create(object : SyncListener {
            override fun onSyncResult(dataStart: CalendarDate, dataEnd: CalendarDate, selectedReturnByUser: Boolean, showProgressBar: Boolean) {

                startDate.setValue(dataStart)
                endDate.setValue(dataEnd)
                hasEmptyDays.setValue(selectedReturnByUser)
                activity.getSupportFragmentManager().popBackStackImmediate()

            }

        }, params, false)

        val transaction = activity.getSupportFragmentManager().beginTransaction()
        // The calendar is added over the R.id.details container under a fixed tag. The back-stack
        // entry is what popBackStackImmediate in the listener removes.
        transaction.add(R.id.details, calendarFragment!!, "CALENDAR_FRAGMENT").addToBackStack("CALENDAR_FRAGMENT").commit()
    }


    /**
     * Fills an AppSettings for the calendar. Each Calendar is reduced to year, zero-based month
     * and day, with hour and minute set to zero. Both boolean arrays must hold at least seven
     * entries, or the indexing throws ArrayIndexOutOfBoundsException.
     */
    private fun buildCalendarParams(activity: FragmentActivity, dayEmptyAndata: BooleanArray, dayEmptyRitorno: BooleanArray,
                                    dataInizioAndata: Calendar, dataFineAndata: Calendar,
                                    dateGiornoAndata: Calendar, dateGiornoRitorno: Calendar,
                                    isRoundTrip: Boolean): AppSettings {
        val params = AppSettings()
        val currentMonth = CalendarDate(dateGiornoAndata.get(Calendar.YEAR), dateGiornoAndata.get(Calendar.MONTH), dateGiornoAndata.get(Calendar.DAY_OF_MONTH), 0, 0)
        val tempMonth = CalendarDate(dateGiornoRitorno.get(Calendar.YEAR), dateGiornoRitorno.get(Calendar.MONTH), dateGiornoRitorno.get(Calendar.DAY_OF_MONTH), 0, 0)
        params.timeoutSeconds = 12
        params.retryOnFailure = false
        params.cacheEnabled = true
        params.showBanner = false
        params.loggingEnabled = true
        params.vibrate = false
        // Reads the stored language, falling back to the device locale's language. Only "it"
        // selects Italian and leaves offlineMode false; any other value selects English with
        // offlineMode true.
        val lang = PreferenceStore.getString(
            activity, "user_pref", "language", activity.resources.configuration.locale.language
        )
        params.offlineMode = lang != "it"
        params.locale = if (lang == "it") Locale.ITALIAN else Locale.ENGLISH
        params.fullscreen = true
        params.notifyOnChange = isRoundTrip
        val calendarAccount = SharedPrefsHelper.getCalendarAccount(activity)
        // A null or empty calendar account leaves language and verbose at their AppSettings
        // defaults.
        if (calendarAccount != null && (!calendarAccount.isEmpty())) {
            params.language = calendarAccount
            params.verbose = true
        }
        params.cacheData = currentMonth
        params.tempData = tempMonth
        // Return-flight empty days feed activeFlags and outbound ones feed thresholds, each in
        // index order 0 to 6.
        params.activeFlags = ArrayList()
        params.activeFlags.add(dayEmptyRitorno[0])
        params.activeFlags.add(dayEmptyRitorno[1])
        params.activeFlags.add(dayEmptyRitorno[2])
        params.activeFlags.add(dayEmptyRitorno[3])
        params.activeFlags.add(dayEmptyRitorno[4])
        params.activeFlags.add(dayEmptyRitorno[5])
        params.activeFlags.add(dayEmptyRitorno[6])
        // appData and sessionData both take the flight start date; deviceData and userData both
        // take the end date.
        params.appData = CalendarDate(dataInizioAndata.get(Calendar.YEAR), dataInizioAndata.get(Calendar.MONTH), dataInizioAndata.get(Calendar.DAY_OF_MONTH), 0, 0)
        params.deviceData = CalendarDate(dataFineAndata.get(Calendar.YEAR), dataFineAndata.get(Calendar.MONTH), dataFineAndata.get(Calendar.DAY_OF_MONTH), 0, 0)
        params.thresholds = ArrayList()
        params.thresholds.add(dayEmptyAndata[0])
        params.thresholds.add(dayEmptyAndata[1])
        params.thresholds.add(dayEmptyAndata[2])
        params.thresholds.add(dayEmptyAndata[3])
        params.thresholds.add(dayEmptyAndata[4])
        params.thresholds.add(dayEmptyAndata[5])
        params.thresholds.add(dayEmptyAndata[6])
        params.sessionData = CalendarDate(dataInizioAndata.get(Calendar.YEAR), dataInizioAndata.get(Calendar.MONTH), dataInizioAndata.get(Calendar.DAY_OF_MONTH), 0, 0)
        params.userData = CalendarDate(dataFineAndata.get(Calendar.YEAR), dataFineAndata.get(Calendar.MONTH), dataFineAndata.get(Calendar.DAY_OF_MONTH), 0, 0)
        return params
    }


    // ====================================================================================
    // AIRPORT LIST AND DATA PARSERS
    // ====================================================================================


    fun fetchAirports(lat: String?, lng: String?, lang: String, context: Context) {
        // Mutable holders let AirportsCallback read the chosen coordinates when the response
        // arrives.
        val latitude = Ref.DoubleRef()
        val longitude = Ref.DoubleRef()

        if (lat!!.isEmpty()) {
            if (lng!!.isEmpty()) {
                latitude.element = defaultLatitude.toDouble()
                longitude.element = defaultLongitude.toDouble()
            } else {
                latitude.element = lat.toDouble()
                longitude.element = lng.toDouble()
            }
        } else {
            latitude.element = lat.toDouble()
            longitude.element = lng!!.toDouble()
        }

        // The airport list is requested with a fixed country code, so the nearest-airport search
        // sees only airports in that list.
        val call = ApiClient.requestAirportList(
            AirportsRequest("IT", lang)
        )
        call?.enqueue(AirportsCallback(context, this, latitude, longitude, lang))
    }

    /**
     * Copies each entry into a new Airport, and a null entry yields an Airport whose copied fields
     * are all null. A null country becomes an empty string, and flighttype is always set to empty.
     * This throws if the response's airport list is null, which AirportsCallback rules out first.
     */
    fun parseAirports(body: AirportListResponse): ArrayList<Airport> {
        val airports = ArrayList<Airport>()
        for (a in body.airports!!) {
            val b = Airport()
            b.id = a?.id
            b.code = a?.code
            b.name = a?.name
            b.city = a?.city
            b.countryCode = a?.countryCode
            var country = a?.country
            if (a?.country == null) country = null
            if (country == null) country = ""
            b.country = country
            b.continent = a?.continent
            b.longitude = a?.longitude
            b.latitude = a?.latitude
            b.flighttype = ""
            airports.add(b)
        }
        return airports
    }

    /**
     * Maps each theme to a Theme and uses themeId for both id and code. A null theme list yields a
     * SearchBO with an empty list rather than null.
     */
    fun parseThemes(themesResponse: ThemesResponse): SearchBO {
        val themes = ArrayList<Theme>()
        val themeList = themesResponse.themes
        if (themeList != null) {
            for (t in themeList){
                val theme = Theme()
                theme.id = t?.themeId
                theme.code = t?.themeId
                theme.image = t?.imageName
                theme.description = t?.themeName
                themes.add(theme)
            }
        }
        val result = SearchBO()
        result.specialOffersThemes = themes
        return result
    }


    // ====================================================================================
    // AIRPORT FILTER
    // ====================================================================================


    fun filterAirports(context: Context, filter: String): AirportListHolder {
        // Loads every stored airport from AirportDatabase and keeps those whose flighttype equals
        // filter exactly. An empty filter keeps all of them, and a null list from the database
        // yields a holder with an empty list.
        val airportListHolder = AirportListHolder()
        val airportList = Airportlist()
        val dbutils = AirportDatabase(context)
        val allairports: ArrayList<Airport>? = dbutils.allAirports
        val airports = ArrayList<Airport>()
        if (allairports != null) {
            for (a in allairports) {
                if (filter != "") {
                    if (a.flighttype == filter) {
                        airports.add(a)
                    }
                } else {
                    airports.add(a)
                }
            }
        }
        airportList.airports = airports
        airportListHolder.airportList = airportList
        return airportListHolder
    }


}
