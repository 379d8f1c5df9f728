/*
 * Drives the legacy special offers from a home deep link through the list, the detail, the
 * passenger picker, the choice of a day and the start of booking, and also the city picker. The
 * screens fill from asynchronous backend answers, so until pumps the main looper in 100 ms steps
 * and repeats a probe until it returns non-null, failing after 30 seconds. setUp prepares what the
 * splash and the manifest's providers would on a device: remote config defaults, a seeded airport
 * database and an initialised Facebook SDK.
 */
package com.midaNo.mobile.specialOffer

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import app.flight2.DeepLinkHandler
import app.passenger.AirportDatabase
import app.specialoffers.OffersDetailFragment
import com.dratefen.mobile.model.ita.specialoffers.detail.BestPrice
import ui.search.SearchItem
import ui.search.SearchListFragment
import com.app.mobile.home.HomeActivity
import com.facebook.FacebookSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.booking.BookingActivity
import com.midaNo.mobile.model.ita.booking.cercavoli.CercaVoliBI
import midaNo.mobile.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.time.Duration

/** O1: the legacy special offers, opened by the deep link from home, their detail and booking. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class SpecialOffersTest {
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        System.setProperty("backend.url", standIn.url)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)    // as the splash does
        AirportDatabase(app).seedIfEmpty()
        FacebookSdk.sdkInitialize(app)       // as the manifest's FacebookInitProvider does on a device; Robolectric does not create it
    }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * The looper is idled before the first probe, so work already posted runs first; the sleep
     * between rounds lets background threads progress.
     */
    private fun <T> until(what: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * The deep link makes home start an activity; that started intent is used to build the offers
     * screen, which home never shows.
     */
    private fun offersScreen(): SpecialOffersActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        DeepLinkHandler.handleDeepLink(home, JSONObject().put("type", "action-offers"))
        return Robolectric.buildActivity(SpecialOffersActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Rows are built fresh from the adapter with no recycled view, so every entry is read, not
     * only the ones the ListView has laid out.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()


    // O1
    @Test fun anOfferOpensItsDetailWithTheFaresAndBooksThePassengersChosen() {
        // The whole flow runs twice on fresh screens, for the first and second offer; city holds
        // the row text "CITY PRICE", code the airport it must book to.
        for ((row, city, code) in listOf(Triple(0, "CATANIA 39", "CTA"), Triple(1, "PALERMO 45", "PMO"))) {
            val screen = offersScreen()
            val list = until { screen.findViewById<ListView>(R.id.lv_search_offers)?.takeIf { it.adapter != null } }
            assertEquals(listOf("CATANIA 39", "PALERMO 45", "MILAN 35", "CAGLIARI 45"), rows(list).map { "${it.text(R.id.tv_offer_city)} ${it.text(R.id.tv_offer_price)}" })
            list.performItemClick(rows(list)[row], row, 0)
            val detail = until { screen.findFragment(OffersDetailFragment.TAG)?.view }
            // For "CATANIA 39" the replace of its only space gives "CATANIA FROM EUR 39", and the
            // title expected is "CATANIA FROM EUR 39 TO".
            assertEquals(city.replace(" ", " FROM EUR ") + " TO", detail.text(R.id.tv_offer_detail_title))

            detail.findViewById<View>(R.id.select_passengers).performClick()
            // One plus each takes the picker from 1 adult and 0 children to 2 and 1, as asserted
            // below.
            until { screen.findViewById<View>(R.id.plus_adults) }.performClick()
            screen.findViewById<View>(R.id.plus_children).performClick()
            screen.findViewById<View>(R.id.id_conferma).performClick()
            // Waits for the detail's view to be attached again after the picker closes.
            val shown = until { screen.findFragment(OffersDetailFragment.TAG)?.view?.takeIf { it.isAttachedToWindow } }
            assertEquals("2 adults, 1 child", shown.text(R.id.select_passengers))

            val days = shown.findViewById<ListView>(R.id.lv_details_list)
            // The first day's row is chosen before continuing.
            days.performItemClick(days.adapter.getView(0, null, days), 0, 0)
            shown.findViewById<View>(R.id.btn_continua).performClick()
            val booking = shadowOf(screen).nextStartedActivity
            assertEquals(BookingActivity::class.java.name, booking.component!!.className)
            val search = booking.getParcelableExtra<CercaVoliBI>("cercaVoli")!!
            // The day's date, split at "-" and rejoined in reverse order, so a three-part a-b-c
            // becomes c-b-a, the form the search carries.
            val date = (days.adapter.getItem(0) as BestPrice).date.split("-").reversed().joinToString("-")
            // Origin FCO, the offer's destination code, the chosen day, 2 adults and 1 child.
            assertEquals(listOf("FCO", code, date, "2", "1"), listOf(search.origin, search.destination, search.departureDate, search.adultPassengerNumber, search.childPassengerNumber))
        }
    }

    @Test fun theCityPickerReturnsToTheListWithTheOffersOfTheCityPicked() {
        val screen = offersScreen()
        until { screen.findViewById<ListView>(R.id.lv_search_offers)?.adapter }
        screen.findViewById<View>(R.id.tv_city_choosed).performClick()
        val cities = until { screen.findFragment(SearchListFragment.TAG)?.view?.findViewById<ListView>(R.id.resultsList) }
        // The index of the entry labelled "LIN"; first throws if no city has that label.
        val milan = (0 until cities.adapter.count).first { (cities.adapter.getItem(it) as SearchItem).label == "LIN" }
        cities.performItemClick(rows(cities)[milan], milan, 0)
        // Waits until the list reloads with the picked city's two offers.
        val list = until { screen.findViewById<ListView>(R.id.lv_search_offers)?.takeIf { it.adapter?.count == 2 } }
        assertEquals("Milan", screen.findViewById<TextView>(R.id.tv_city_choosed).text.toString())
        assertEquals(listOf("ROME 49", "CATANIA 59"), rows(list).map { "${it.text(R.id.tv_offer_city)} ${it.text(R.id.tv_offer_price)}" })
    }
}
