/*
 * Checks that the booking beans survive being written to and read back from a Parcel, down to
 * their deepest nested beans. roundTrip does what Android does with fragment arguments: it puts
 * the bean in a Bundle under its real key, flattens the Bundle, rewinds and reads it back, so
 * every nested Parcelable is unmarshalled afresh.
 */
package com.midaNo.mobile.model.ita.booking

import android.app.Application
import android.os.Bundle
import com.midaNo.mobile.model.ita.analytics.Adb
import com.midaNo.mobile.model.ita.analytics.Item
import com.midaNo.mobile.model.ita.booking.acquista.Riepilogo
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Itinerary
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Passenger
import com.midaNo.mobile.model.ita.booking.acquista.itinerary.Route
import com.midaNo.mobile.model.ita.booking.cercavoli.Arrivo
import com.midaNo.mobile.model.ita.booking.cercavoli.Volo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// B6 and B12: the chosen flight ("bundle_volo") and the purchase summary ("bundle_riepologo") reach
// their screens as fragment arguments, so their nested beans must survive a Parcel.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the beans need no app start
class BookingBeansParcelTest {

    /**
     * Any field a bean forgets to write or read comes back with a default value, which the
     * assertions then catch.
     */
    private fun <T : android.os.Parcelable> roundTrip(key: String, value: T): T {
        val parcel = android.os.Parcel.obtain()
        Bundle().apply { putParcelable(key, value) }.writeToParcel(parcel, 0)
        // Without rewinding, the read would start after the written data and find nothing.
        parcel.setDataPosition(0)
        // The test's class loader lets the Bundle find the bean classes when it unmarshals them.
        val copy = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()
        // getParcelable(String) is deprecated from API 33 on; the untyped form is kept.
        @Suppress("DEPRECATION")
        return copy.getParcelable(key)!!
    }

    @Test
    fun flightAndSummaryKeepTheirNestedBeans() {
        // Only the nested Arrivo's fields are set, so the checks below fail if Volo drops or
        // mangles that bean.
        val volo = Volo().apply { arrivo = Arrivo().apply { oraArrivo = "10:40"; codeIATA = "LIN"; citta = "Milano" } }
        val arrivo = roundTrip("bundle_volo", volo).arrivo
        assertEquals("10:40", arrivo.oraArrivo)
        assertEquals("LIN", arrivo.codeIATA)
        assertEquals("Milano", arrivo.citta)

        // Riepilogo nests three levels deep (itinerary, route, passenger) besides its analytics
        // bean; the last assertion reaches the deepest one.
        val summary = Riepilogo().apply {
            adb = Adb().apply { section = "thankyou"; items = listOf(Item().apply { key = "pnr"; value = "ABC123" }) }
            itineraries = listOf(Itinerary().apply {
                pnr = "ABC123"
                routes = listOf(Route().apply { pnr = "ABC123"; passengers = listOf(Passenger().apply { firstname = "ANNA"; lastname = "ROSSI" }) })
            })
        }
        val copy = roundTrip("bundle_riepologo", summary)
        assertEquals("ABC123", copy.adb.items[0].value)
        assertEquals("ABC123", copy.itineraries[0].pnr)
        assertEquals("ROSSI", copy.itineraries[0].routes[0].passengers[0].lastname)
    }
}
