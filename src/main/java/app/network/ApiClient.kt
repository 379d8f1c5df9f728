/*
 * Each request method gets a freshly created Retrofit service and returns an unstarted Call for
 * one POST endpoint; nothing goes out until the caller enqueues or executes it. Gson writes the
 * request object as the JSON body and parses the response into the declared type. The paths are
 * resolved against the base address backendRetrofit holds at the moment the wrapper runs, so a
 * change of that address applies to the next request.
 */
package app.network

import app.airportlist.AirportListResponse
import app.airports.AirportsRequest
import app.destinations.model.DestinationsRequest
import app.flight3.FlightDetailResponse
import app.flight4.FlightTimeTableResponse
import app.model.destinations.DestinationsResponse
import app.themes.ThemesRequest
import com.midaNo.mobile.model.ita.myflight.MyFlightRequest
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import data.request.MonthsRequest
import flight.detail.FlightDetailRequest
import monthmodel.MonthsResponse
import offerrequest.OffersRequest
import offers.OffersResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import themes.ThemesResponse
import timetable.FlightTimeTableRequest

/**
 * The JSON APIs (offers, flight details and timetables, My Flights) on Retrofit with Gson: each
 * method posts its request as JSON and returns the call for the caller to enqueue.
 */
object ApiClient {

    /**
     * Retrofit implements this interface at runtime; each method maps to one POST whose body is
     * its single parameter.
     */
    private interface Service {
        /**
         * The paths have no leading slash, so Retrofit appends them to the base address's path
         * instead of replacing it; this relies on the base address ending in a slash.
         */
        @POST("exp-amadeus-eapi-mobile/api/offer/airportlist") fun airportList(@Body r: AirportsRequest): Call<AirportListResponse>
        @POST("exp-amadeus-eapi-mobile/api/offer/themes") fun themes(@Body r: ThemesRequest): Call<ThemesResponse?>
        @POST("exp-amadeus-eapi-mobile/api/offer/destination") fun destinations(@Body r: DestinationsRequest): Call<DestinationsResponse>
        @POST("exp-amadeus-eapi-mobile/api/offer/months") fun months(@Body r: MonthsRequest): Call<MonthsResponse>
        @POST("exp-amadeus-eapi-mobile/api/offer/offers") fun offers(@Body r: OffersRequest): Call<OffersResponse>
        @POST("exp-amadeus-eapi-mobile/api/flight/details") fun flightDetails(@Body r: FlightDetailRequest): Call<FlightDetailResponse>
        @POST("exp-amadeus-eapi-mobile/api/flight/timetables") fun timetables(@Body r: FlightTimeTableRequest): Call<FlightTimeTableResponse>
        @POST("exp-amadeus-eapi-mobile/api/myflight/search") fun myFlight(@Body r: MyFlightRequest): Call<MyFlightResponse>
    }

    /** Built on the backend address in force at each call. */
    private val service: Service get() = backendRetrofit().create(Service::class.java)

    @JvmStatic fun requestAirportList(request: AirportsRequest): Call<AirportListResponse>? = service.airportList(request)
    @JvmStatic fun requestThemes(request: ThemesRequest): Call<ThemesResponse?>? = service.themes(request)
    @JvmStatic fun requestDestinations(request: DestinationsRequest): Call<DestinationsResponse>? = service.destinations(request)
    @JvmStatic fun requestMonths(request: MonthsRequest): Call<MonthsResponse>? = service.months(request)
    @JvmStatic fun requestOffers(request: OffersRequest): Call<OffersResponse>? = service.offers(request)
    /**
     * The flight detail and timetable calls share the same prefix and converter as the offer
     * calls; only the path under api differs.
     */
    @JvmStatic fun requestFlightDetails(request: FlightDetailRequest): Call<FlightDetailResponse> = service.flightDetails(request)
    @JvmStatic fun requestFlightTimetables(request: FlightTimeTableRequest): Call<FlightTimeTableResponse> = service.timetables(request)
    /**
     * The My Flights search posts to the myflight path but goes through the same service instance
     * built for this call.
     */
    @JvmStatic fun searchMyFlight(request: MyFlightRequest): Call<MyFlightResponse>? = service.myFlight(request)
}
