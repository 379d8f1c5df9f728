/*
 * Reaches the invoice form through ShellScreens, from home and the Other menu entry, and looks up
 * a booking through BackendStandIn. It then sends the form with a name set, the city emptied and
 * the tax code as the form showed it, and checks which input layouts carry the error attribute.
 */
package com.dratefen.mobile.billing

import android.view.View
import android.widget.EditText
import app.billing.request.BillingDetailsFragment
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.ShellScreens
import com.midaNo.mobile.ShellScreens.idle
import com.midaNo.mobile.utils.mylibrary.CustomTextInputLayout
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** X1: the input widgets of a form (the invoice data) show their error state on the fields the form's code requires. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BillingMandatoryFieldsTest {
    private val standIn = BackendStandIn().start()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    // X1
    @Test fun requiredFieldsLeftEmptyShowTheirErrorState() {
        val billing = ShellScreens.fromOtherMenu<BillingActivity>(ShellScreens.home(), R.string.menu_richiedi_fattura)
        billing.findViewById<EditText>(R.id.id_booking_reference).setText("ABC123")
        billing.findViewById<EditText>(R.id.id_last_name).setText("Rossi")
        billing.findViewById<View>(R.id.id_btn_continue).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Runs idle() until the details fragment is added or 10 s have passed; past the deadline
        // the !! below fails.
        while (billing.supportFragmentManager.findFragmentByTag(BillingDetailsFragment.getTagName()) == null && System.currentTimeMillis() < deadline) idle()
        val form = billing.supportFragmentManager.findFragmentByTag(BillingDetailsFragment.getTagName())!!.requireView()
        // The error state is read as R.attr.errore in the layout's drawable state, not from an
        // error text.
        fun inError(layout: Int) = form.findViewById<CustomTextInputLayout>(layout).drawableState.contains(R.attr.errore)

        form.findViewById<EditText>(R.id.id_person_name).setText("Mario Rossi")
        form.findViewById<EditText>(R.id.id_person_city).setText("")
        form.findViewById<View>(R.id.id_btn_continue).performClick()
        // In the order name, tax code, city, only the filled name is out of error.
        assertEquals(listOf(false, true, true), listOf(R.id.cl_person_name_bar, R.id.cl_person_tax_id_bar, R.id.cl_person_city_bar).map { inError(it) })
        // The emptied city's text also turns the ita_red colour.
        assertEquals(billing.getColor(R.color.ita_red), form.findViewById<EditText>(R.id.id_person_city).currentTextColor)
    }
}
