/*
 * Drives the two start calls, PingAction and AirportListRequest, against the local backend, then
 * checks AirportDatabase and AirportsUpdateService, which store the airport list. One Calls object
 * implements both callback interfaces and records each callback as a name paired with its payload.
 * run() sets backend.url, starts a call, pumps the main looper until something is recorded, and
 * returns the only entry. The database tests seed the bundled list first, so they can tell whether
 * a backend list replaced it or the bundled one stayed.
 */
package app.api.action

import android.app.Application
import android.os.Looper
import app.passenger.AirportDatabase
import app.service.callbacks.AirportListCallback
import app.service.callbacks.PingCallback
import com.midaNo.mobile.airports.AirportsUpdateService
import com.dratefen.mobile.model.ita.Error
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBI
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBO
import com.midaNo.mobile.model.ita.ping.PingBO
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.net.InetSocketAddress

/** S1: the start's two calls (ping, airport list) against the backend stand-in, and where their answers go. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartCallsTest {

    /**
     * A new server per test instance, and so per test method; tearDown stops it.
     */
    private val standIn = BackendStandIn().start()
    /**
     * A getter, so each use reads the current Robolectric application rather than one captured
     * before setup.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    private class Calls : PingCallback, AirportListCallback {
        /**
         * Entries are kept in arrival order; run() expects exactly one.
         */
        val seen = mutableListOf<Pair<String, Any?>>()
        override fun onPingSuccess(result: PingBO) { seen += "pingSuccess" to result }
        override fun onPingUpdated(result: PingBO) { seen += "pingUpdated" to result }
        override fun onAirportsLoaded(airports: ListaAeroportiBO) { seen += "loaded" to airports }
        override fun onAirportsRefreshed(airports: ListaAeroportiBO?) { seen += "refreshed" to airports }
        override fun onError(error: Error) { seen += "error" to error }
    }

    /**
     * send receives the Calls object to pass as the callback, so one helper serves both request
     * types.
     */
    private fun run(baseUrl: String = standIn.url, send: (Calls) -> Unit): Pair<String, Any?> {
        System.setProperty("backend.url", baseUrl)
        val calls = Calls()
        send(calls)
        val deadline = System.currentTimeMillis() + 10_000
        while (calls.seen.isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no callback" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() throws if more than one callback had been recorded by the time the loop ended,
        // so a call that reports twice fails the test.
        return calls.seen.single()
    }

    /**
     * hash is the client's current list hash sent to the server; null is passed through unchanged
     * and gives the error case below.
     */
    private fun airports(hash: String?) = run { AirportListRequest(app, it, null).execute(ListaAeroportiBI().apply { this.hash = hash }) }

    @Test
    fun pingAnswerReachesSuccess() {
        // The payload arrives as Any?, so the test casts it to PingBO.
        val (name, bo) = run { PingAction(app, it, null).executeWithProtocol(null, 1) }
        assertEquals("pingSuccess", name)
        assertNull((bo as PingBO).error)
    }

    @Test
    fun pingWithoutServerReachesUpdatedWithError() {
        val port = standIn.url.substringAfterLast(':').trimEnd('/')
        // Stopping the server but reusing its port makes the connection fail, rather than pointing
        // at an address that was never open.
        standIn.stop()
        val (name, bo) = run("http://127.0.0.1:$port/") { PingAction(app, it, null).executeWithProtocol(null, 1) }
        assertEquals("pingUpdated", name)
        assertTrue((bo as PingBO).error.serverMessage.startsWith("[GEN_ERR] "))
        // With no answer at all, the error is delivered through onPingUpdated rather than onError,
        // with an empty info.
        assertEquals("", bo.error.info)
    }

    @Test
    fun staleHashGetsTheWholeListAndCurrentHashGetsNone() {
        // Sending hash "0" makes the server treat the client's list as out of date, so the full
        // list comes back with changed "true".
        val list = (airports("0").second as ListaAeroportiBO).airportlist
        assertEquals("true", list.changed)
        val fco = list.airports.first { it.code == "FCO" }
        assertEquals("Rome", fco.city)
        assertEquals("I", fco.flighttype)

        // Sending back the hash the server just returned produces changed "false" and an empty
        // airports list.
        val again = (airports(list.hash).second as ListaAeroportiBO).airportlist
        assertEquals("false", again.changed)
        assertTrue(again.airports.isEmpty())
    }

    @Test
    fun errorAnswerReachesRefreshedWithNull() {
        // The server's error answer for a null hash ends in onAirportsRefreshed(null), not in
        // onError.
        assertEquals("refreshed" to null, airports(null))
    }

    @Test
    fun databaseStoresTheListAndFallsBackToTheBundledOne() {
        val db = AirportDatabase(app)
        // seedIfEmpty loads the bundled list, whose hash and LIN entry are asserted right after.
        db.seedIfEmpty()
        assertEquals("00000000000000000", db.getHashCode())
        assertEquals("Linate", db.findAirportByCode("LIN").name)

        val list = (airports("0").second as ListaAeroportiBO).airportlist
        // The list is narrowed to one airport, so the search and count assertions that follow can
        // only come from this update.
        list.airports = list.airports.filter { it.code == "FCO" }
        db.updateAirports(list, list.hash)
        // Searching "ro" returns FCO alone, which also shows the bundled airports were replaced.
        assertEquals(listOf("FCO"), db.searchAirports("ro").map { it.code })
        assertEquals(list.hash, db.getHashCode())

        // Updating with the empty list of a new ListaAeroportiBO leaves the database with more
        // than one airport, and airportCount agrees with allAirports; the test name calls this
        // falling back to the bundled list.
        db.updateAirports(ListaAeroportiBO().airportlist, "")
        assertEquals(db.allAirports.size, db.airportCount)
        assertTrue(db.airportCount > 1)
    }

    @Test
    fun updateServiceReplacesTheBundledListWithTheBackendOne() {
        System.setProperty("backend.url", standIn.url)
        val db = AirportDatabase(app)
        db.seedIfEmpty()
        // handleIntent runs the service's work on the test thread, so the database can be read
        // right after it returns.
        Robolectric.buildIntentService(AirportsUpdateService::class.java).handleIntent()
        // The expected hash and count come from what the server serves now, fetched with a stale
        // hash.
        val current = (airports("0").second as ListaAeroportiBO).airportlist
        assertEquals(current.hash, db.getHashCode())
        assertEquals(current.airports.size, db.airportCount)
    }

    @Test
    fun updateServiceTakesAPageThatIsNotXmlAsAnError() {
        // This server answers 200 with an HTML body, so the update service gets a successful HTTP
        // status with content that is not XML.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex -> "<html><body>Down for maintenance".toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.use { out -> out.write(it) } } }
            start()
        }
        System.setProperty("backend.url", "http://127.0.0.1:${page.address.port}/")
        val db = AirportDatabase(app)
        db.seedIfEmpty()
        try { Robolectric.buildIntentService(AirportsUpdateService::class.java).handleIntent() } finally { page.stop(0) }
        assertEquals("00000000000000000", db.getHashCode())                  // the bundled list stays
    }
}
