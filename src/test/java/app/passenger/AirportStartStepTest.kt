package app.passenger

import android.app.Application
import android.os.Looper
import app.api.action.AirportListRequest
import app.service.callbacks.AirportListCallback
import com.dratefen.mobile.model.ita.Error
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBI
import com.midaNo.mobile.model.ita.airports.ListaAeroportiBO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** S1: the splash's airport step, the list answer stored by AirportDatabase, and the offline seed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AirportStartStepTest {

    private val standIn = BackendStandIn().start()

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun airportListAnswerIsStoredAsTheSplashStoresIt() {
        System.setProperty("backend.url", standIn.url)
        var loaded: ListaAeroportiBO? = null
        val callback = object : AirportListCallback {
            override fun onAirportsLoaded(bo: ListaAeroportiBO?) { loaded = bo }
            override fun onAirportsRefreshed(bo: ListaAeroportiBO?) { throw AssertionError(bo?.error?.code) }
            override fun onError(err: Error) { throw AssertionError(err.code) }
        }
        val ctx = RuntimeEnvironment.getApplication()
        AirportListRequest(ctx, callback, null).execute(ListaAeroportiBI().apply { hash = "0" })
        val deadline = System.currentTimeMillis() + 10_000
        while (loaded == null) {
            check(System.currentTimeMillis() < deadline) { "no callback" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val list = loaded!!.airportlist
        assertEquals("true", list.changed)
        AirportDatabase(ctx).updateAirports(list, list.hash)
        assertEquals("Paris", AirportDatabase(ctx).findAirportByCode("CDG").city)
    }

    @Test
    fun emptyDatabaseIsSeededFromTheBundledList() {
        val ctx = RuntimeEnvironment.getApplication()
        AirportDatabase(ctx).seedIfEmpty()
        assertEquals("Rome", AirportDatabase(ctx).findAirportByCode("FCO").city)
    }
}
