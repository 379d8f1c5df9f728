/*
 * Writes a flight status bean, holding a detail with a head and an error, into a Parcel and reads
 * it back, checking two head fields and all three error fields.
 */
package com.app.mobile.model.ita.infovoli

import android.app.Application
import android.os.Parcel
import com.dratefen.mobile.model.ita.Error
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// C5: a flight status bean, with the backend's error, survives the Parcel that carries it between screens.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the bean needs no app start
class StatoVoloBOParcelTest {

    @Test
    fun flightStatusAndErrorRoundTripThroughParcel() {
        val head = Head().apply { flightdate = "2026-12-20"; status = "ONTIME"; vector = "AZ" }
        val bean = StatoVoloBO().apply {
            flightstatusdetail = FlightStatusDetails().apply { this.head = head }
            error = Error().apply { code = "E42"; message = "Flight not found"; info = "FlightStatus" }
        }

        val parcel = Parcel.obtain()
        parcel.writeParcelable(bean, 0)
        // The write leaves the position at the end of the data, so without this rewind the read
        // would start past it.
        parcel.setDataPosition(0)
        // The class loader lets readParcelable find the bean's class by the name written into the
        // Parcel.
        val copy = parcel.readParcelable<StatoVoloBO>(StatoVoloBO::class.java.classLoader)!!
        parcel.recycle()

        assertEquals("2026-12-20", copy.flightstatusdetail.head.flightdate)
        assertEquals("ONTIME", copy.flightstatusdetail.head.status)
        assertEquals("E42", copy.error.code)
        assertEquals("Flight not found", copy.error.message)
        assertEquals("FlightStatus", copy.error.info)
    }
}
