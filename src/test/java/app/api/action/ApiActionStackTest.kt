/*
 * Runs an e-coupon check through ECouponRequest against a local HTTP server and checks which of
 * the three ECouponCallback methods receives the result, and with what. Each test points the
 * request at a server through the backend.url system property, runs it, and then waits in check()
 * until any callback has stored a value. The valid and error answers come from the BackendStandIn
 * server. The truncated XML answer comes from a throwaway HttpServer. The no-network case changes
 * Robolectric's ConnectivityManager shadow, so no server is contacted.
 */
package app.api.action

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import app.service.callbacks.ECouponCallback
import com.dratefen.mobile.model.ita.Error
import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBI
import com.dratefen.mobile.model.ita.booking.ecoupon.acquista.ECouponBO
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** The XML action stack (ApiAction -> HttpRequestTask -> ResponseHandler -> XmlBeanMapper) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiActionStackTest {

    /**
     * A property initializer runs once per test instance, and JUnit builds a new instance for each
     * test method, so every test gets its own running server; tearDown stops it.
     */
    private val standIn = BackendStandIn().start()

    @After
    fun tearDown() {
        standIn.stop()
        // Clears the URL so a later test never inherits the address of a server that has already
        // stopped.
        System.clearProperty("backend.url")
    }

    private class Result : ECouponCallback {
        var applied: ECouponBO? = null
        var removed: ECouponBO? = null
        var error: Error? = null
        /**
         * Becomes true as soon as any one of the three callbacks has stored its argument; check()
         * polls this to stop waiting.
         */
        val done get() = applied != null || removed != null || error != null
        override fun onECouponApplied(eCoupon: ECouponBO) { applied = eCoupon }
        override fun onECouponRemoved(eCoupon: ECouponBO) { removed = eCoupon }
        override fun onError(error: Error) { this.error = error }
    }

    /**
     * Returns the filled Result once a callback fires, or throws IllegalStateException("no
     * callback") after 10 seconds; baseUrl is overridable so a test can aim at its own server.
     */
    private fun check(code: String, baseUrl: String = standIn.url): Result {
        System.setProperty("backend.url", baseUrl)
        val result = Result()
        val request = ECouponBI().apply { seteCouponCode(code) }
        ECouponRequest(RuntimeEnvironment.getApplication(), result, null).execute(request)
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.done) {
            check(System.currentTimeMillis() < deadline) { "no callback" }
            Thread.sleep(5)
            // Callbacks posted to the main looper only run when the test idles it, so each 5 ms
            // sleep is followed by an idle; without it done would never turn true.
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun validAnswerReachesSuccessWithParsedBean() {
        val bo = check("SPRING10").applied!!
        assertEquals("10", bo.sconto)
        assertEquals("Rossi", bo.lastName)
        assertNull(bo.error)
    }

    @Test
    fun errorAnswerReachesErrorPathWithServerError() {
        // A server-side error is not delivered through onError: it arrives through
        // onECouponRemoved with the bean's error filled, and its info names the request class.
        val bo = check("NOPE").removed!!
        assertEquals("ECOUPON_NOT_VALID", bo.error.code)
        assertEquals(ECouponRequest::class.java.canonicalName, bo.error.info)
    }

    @Test
    fun malformedAnswerReachesFailureWithGenericError() {
        // Port 0 lets the OS pick a free port, which is read back from broken.address for the URL
        // below.
        val broken = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        broken.createContext("/") { ex ->
            val b = "<ECouponBO><sconto>10</sc".toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        broken.start()
        try {
            val bo = check("SPRING10", "http://127.0.0.1:${broken.address.port}/").removed!!
            // For an answer that fails to parse, the error carries a "[GEN_ERR] " message prefix,
            // and info holds the service path rather than a class name.
            assertTrue(bo.error.serverMessage.startsWith("[GEN_ERR] "))
            assertEquals("Passengers/CheckECouponCodeApp", bo.error.info)
        } finally {
            broken.stop(0)
        }
    }

    @Test
    fun noNetworkReachesOnErrorWithoutRequest() {
        val app = RuntimeEnvironment.getApplication()
        // With no active network, the request reports through onError with the no-connection
        // string, before any HTTP call is made.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val error = check("SPRING10").error!!
        assertEquals(app.getString(midaNo.mobile.R.string.app_common_no_connection), error.message)
    }
}
