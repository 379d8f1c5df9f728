/*
 * Drives C360ApiService.sendBulkNotification against a local HTTP server and checks the four ways
 * a call can end: a parsed success body, an unsuccessful response with the server's message, a
 * truncated body that fails parsing, and no server at all. Each call takes its base URL from the
 * backend.url system property, which send sets and tearDown clears.
 */
package services

import android.app.Application
import android.os.Looper
import app.network.errorMessage
import com.midaNo.mobile.model.ita.webservices.salesforce.c360.BulkNotificationResponse
import com.sun.net.httpserver.HttpServer
import java.net.ConnectException
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import standin.BackendStandIn

/** The JSON stack (Retrofit + Gson on the backend.url setting) through C360ApiService against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class C360ApiServiceTest {

    /**
     * JUnit builds a new instance for each test, so each test starts its own server here.
     */
    private val standIn = BackendStandIn().start()

    @After
    fun tearDown() {
        standIn.stop()
        // Cleared so that one test's URL, such as the broken server's, cannot reach the next test.
        System.clearProperty("backend.url")
    }

    private class Outcome : Callback<BulkNotificationResponse> {
        var response: Response<BulkNotificationResponse>? = null
        var failure: Throwable? = null
        override fun onResponse(call: Call<BulkNotificationResponse>, response: Response<BulkNotificationResponse>) { this.response = response }
        override fun onFailure(call: Call<BulkNotificationResponse>, t: Throwable) { failure = t }
    }

    private fun send(orderId: String, baseUrl: String = standIn.url): Outcome {
        System.setProperty("backend.url", baseUrl)
        val outcome = Outcome()
        C360ApiService.sendBulkNotification(orderId, "2024-05-01T10:00:00")!!.enqueue(outcome)
        // Robolectric holds main-looper work until the looper is idled, so each pass runs any
        // callback posted there. Ten seconds without a callback fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (outcome.response == null && outcome.failure == null) {
            check(System.currentTimeMillis() < deadline) { "no callback" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return outcome
    }

    @Test
    fun validAnswerReachesOnResponseWithParsedBean() {
        val body = send("abc123").response!!.body()!!
        assertEquals("OK", body.status)
        assertEquals(200, body.code)
        assertTrue(body.message.contains("ABC123"))
    }

    @Test
    fun errorAnswerIsUnsuccessfulWithServerMessage() {
        // The backend refuses "12" as a booking reference, so the call returns a non-2xx response
        // rather than going to onFailure.
        val response = send("12").response!!
        assertFalse(response.isSuccessful)
        assertEquals("Not a booking reference: 12", response.errorMessage)
    }

    @Test
    fun malformedAnswerReachesOnFailure() {
        // Port 0 lets the system pick a free port. The 200 body stops right after "code":, so Gson
        // reaches the end of input and the call ends in onFailure with an EOFException.
        val broken = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        broken.createContext("/") { ex ->
            val b = "{\"status\":\"OK\",\"code\":".toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        broken.start()
        try {
            val outcome = send("ABC123", "http://127.0.0.1:${broken.address.port}/")
            assertTrue(outcome.response == null && outcome.failure is java.io.EOFException)
        } finally {
            broken.stop(0)
        }
    }

    @Test
    fun noBackendReachesOnFailure() {
        val url = standIn.url
        // The saved URL now names a closed port, so the connection is refused.
        standIn.stop()
        assertTrue(send("ABC123", url).failure is ConnectException)
    }
}
