/*
 * Calls ApiClient's request builders and runs each returned call synchronously with execute(), so
 * every answer comes from BackendStandIn at backend.url on the test thread. One test checks the
 * offers for a route and month. The other checks that lookups return data for known values, and an
 * error entry or a false success flag for unknown ones.
 */
package app.network

import android.app.Application
import app.themes.ThemesRequest
import com.midaNo.mobile.model.ita.myflight.MyFlightRequest
import offerrequest.OffersRequest
import org.junit.After
import timetable.FlightTimeTableRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** The offers and My Flights JSON calls (ApiClient) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {

    /**
     * Set at construction so the address is in place before any ApiClient request is built.
     */
    private val standIn = BackendStandIn().start().also { System.setProperty("backend.url", it.url) }

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun offersFollowTheRouteAndMonth() {
        val request = OffersRequest(origin = "FCO", destination = "CTA", month = 2, year = 2027, oneWay = false)
        val body = ApiClient.requestOffers(request)!!.execute().body()!!
        assertNull(body.errors)
        assertEquals("CTA", body.destination)
        // There are 28 offers, matching the days of February 2027, and the first is dated
        // 01-02-2027.
        assertEquals(28, body.offers!!.size)
        assertEquals("01-02-2027", body.offers!![0]!!.date)
        assertEquals("8800", body.offers!![0]!!.price)      // in cents
    }

    @Test
    fun lookupsFollowTheDataFilesAndUnknownValuesGetErrors() {
        // XXX is no airport code, so the answer carries UNKNOWN_AIRPORT instead of themes.
        val themes = ApiClient.requestThemes(ThemesRequest("XXX", "it", ""))!!.execute().body()!!
        assertEquals("UNKNOWN_AIRPORT", themes.errors!![0]!!.code)

        // Same PNR, two surnames: only the Rossi lookup succeeds, with an itinerary ending at LIN,
        // and results follow the request order.
        val flights = MyFlightRequest(listOf(MyFlightRequest.Flight("abc123", "Rossi"), MyFlightRequest.Flight("abc123", "Verdi")))
        val result = ApiClient.searchMyFlight(flights)!!.execute().body()!!.result!!
        assertEquals(true, result[0]!!.success)
        assertEquals("LIN", result[0]!!.data!!.itineraries!![0]!!.to)
        assertEquals(false, result[1]!!.success)

        val timetable = ApiClient.requestFlightTimetables(FlightTimeTableRequest(originLocationCode = "FCO", destinationLocationCode = "LIN", departureDate = "2027-01-10"))
        // Takes the marketing number of each entry's first connected flight, giving two FCO to LIN
        // departures on that date.
        val numbers = timetable.execute().body()!!.body!!.data!!.map { it!!.connectedFlights!![0]!!.flight!!.marketingFlightNumber }
        assertEquals(listOf("2040", "2042"), numbers)
    }
}
