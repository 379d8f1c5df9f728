package com.dratefen.mobile.billing

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.billing.request.BillingDetailsFragment
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

// B14: the invoice request finds the booking by PNR and surname and opens the invoice data form.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingActivityTest {

    private val standIn = BackendStandIn().start().also { System.setProperty("backend.url", it.url) }

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    @Test
    fun foundBookingOpensTheInvoiceForm() {
        val activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.id_booking_reference).setText("ABC123")
        activity.findViewById<EditText>(R.id.id_last_name).setText("Rossi")
        activity.findViewById<View>(R.id.id_btn_continue).performClick()

        val deadline = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentByTag(BillingDetailsFragment.getTagName()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val details = activity.supportFragmentManager.findFragmentByTag(BillingDetailsFragment.getTagName())
        assertNotNull(details)
        // the booking's country is preselected from the nation list
        assertEquals("Italy", details!!.requireView().findViewById<TextView>(R.id.person_nazionality).text.toString())
    }
}
