/*
 * Runs the add-a-flight path without a screen. MyFlightsViewModel.addFlight fetches from
 * backend.url and posts the answer to addResponse. FlightListPresenter turns that answer plus the
 * bundled city list into row models, and FlightRouteAdapter binds the first model into a real
 * view. The assertions read the bound row, checking the mapping from backend data to airport
 * codes, flight number, city, day and times.
 */
package app.myflights

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.flight.MyFlightsViewModel
import app.myflight.FlightListPresenter
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** C3 (and the rows of C2): a flight added by PNR and surname through MyFlightsViewModel, from the backend stand-in, shown as a FlightRouteAdapter row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyFlightsRowsTest {

    /**
     * The property is set as the instance is built, before the view model makes its request.
     */
    private val standIn = BackendStandIn().start().also { System.setProperty("backend.url", it.url) }

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    /**
     * Pumps the paused main looper every 20 ms so posted results reach LiveData, stopping when
     * done holds or after 10 seconds; on timeout it returns quietly and the next assertion fails
     * instead.
     */
    private fun idleMainUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun addedFlightIsShownAsARow() {
        val context = RuntimeEnvironment.getApplication()
        val viewModel = MyFlightsViewModel()
        viewModel.addFlight("ABC123", "ROSSI")
        // addResponse stays null until the backend answer arrives, so it is the wait condition.
        idleMainUntil { viewModel.addResponse.value != null }
        val presenter = FlightListPresenter(null)
        // The city list is read from the app's assets; the presenter uses it to name airports,
        // such as Rome for FCO below.
        presenter.setCities(context.assets.open("cities/CityCodesEn.json").bufferedReader().readText())
        val models = ArrayList(presenter.toFlightModels(viewModel.addResponse.value, presenter.cities))
        assertEquals(1, models.size)
        // The FrameLayout is only the parent for inflation; view type 0 and position 0 bind the
        // single model.
        val adapter = FlightRouteAdapter(models, null, context)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, 0)
        val row = holder.itemView
        assertEquals("FCO", row.findViewById<TextView>(R.id.departure_iata).text.toString())
        assertEquals("LIN", row.findViewById<TextView>(R.id.arrival_iata).text.toString())
        assertEquals("AZ2040", row.findViewById<TextView>(R.id.flight_number).text.toString())
        assertEquals("Rome", row.findViewById<TextView>(R.id.departure_city).text.toString())
        // Day 20 and the times 10.30 and 11.40 are the adapter's formatting of the flight data,
        // with a dot between hours and minutes.
        assertEquals("20", row.findViewById<TextView>(R.id.week_day_number).text.toString())
        assertEquals("10.30", row.findViewById<TextView>(R.id.departure_time).text.toString())
        assertEquals("11.40", row.findViewById<TextView>(R.id.arrival_time).text.toString())
    }
}
