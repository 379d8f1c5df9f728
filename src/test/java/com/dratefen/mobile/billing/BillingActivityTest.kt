/*
 * Opens the invoice request the way a user does, from home's fifth bottom-bar tab and the Other
 * menu entry with the invoice text, and builds BillingActivity from the Intent home started. It
 * then looks up a booking through BackendStandIn and checks that picking a nationality keeps what
 * was typed in the form. It sends the form twice: first with an e-mail the server rejects, then
 * with a valid one.
 */
package com.dratefen.mobile.billing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.billing.request.BillingDetailsFragment
import app.checkin.ListElement
import app.flight5.NavigationController
import com.app.mobile.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import ui.search.SearchItem
import java.time.Duration

// B14: the invoice request from the Other menu: booking found, nationality picked, data sent.
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BillingActivityTest {

    /**
     * This runs as each test instance is made, so the property is set before the test body opens
     * any screen.
     */
    private val standIn = BackendStandIn().start().also { System.setProperty("backend.url", it.url) }

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    /**
     * The do-while runs at least one round, then stops when until() holds or after 10 s of wall
     * clock. A timeout fails nothing by itself; the next assertion does. With the default
     * condition the loop runs the full 10 s.
     */
    private fun idle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    /** The Other menu's invoice entry, as the program opens it from home. */
    private fun openFromOtherMenu(): BillingActivity {
        val app = RuntimeEnvironment.getApplication()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)).setup().get()
        // Polls the bottom bar for child views before drawing into a fixed 360 by 640 bitmap and
        // clicking child 4.
        idle { home.findViewById<ViewGroup>(R.id.bottomNavigation).childCount > 0 }
        home.window.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888)))
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(4).performClick()
        idle()
        val list = NavigationController.currentFragment!!.requireView().findViewById<ListView>(R.id.other_menu_list)
        // The entry is found by its text, not its place in the menu, and first() throws if no
        // entry matches.
        val entry = (0 until list.adapter.count).first { (list.adapter.getItem(it) as ListElement).text == app.getString(R.string.menu_richiedi_fattura) }
        list.performItemClick(list.adapter.getView(entry, null, list), entry, entry.toLong())
        // Building from the started Intent hands BillingActivity whatever extras the menu put on
        // it.
        return Robolectric.buildActivity(BillingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun dialogText() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun invoiceIsRequestedWithThePickedNationalityAndTheServersErrorsAreShown() {
        val activity = openFromOtherMenu()
        activity.findViewById<EditText>(R.id.id_booking_reference).setText("ABC123")
        activity.findViewById<EditText>(R.id.id_last_name).setText("Rossi")
        activity.findViewById<View>(R.id.id_btn_continue).performClick()
        val fm = activity.supportFragmentManager
        idle { fm.findFragmentByTag(BillingDetailsFragment.getTagName())?.view != null }
        // Looks the fragment up by tag on every call, so each check reads the view the fragment
        // has at that moment.
        fun form() = fm.findFragmentByTag(BillingDetailsFragment.getTagName())!!.requireView()
        // Before any pick, the nationality field shows Italy.
        assertEquals("Italy", form().findViewById<TextView>(R.id.person_nazionality).text.toString())

        form().findViewById<EditText>(R.id.id_person_tax_id_code).setText("RSSMRA80A01H501U")
        form().findViewById<View>(R.id.person_nazionality).performClick()        // the list goes over the form
        idle()
        val nations = activity.findViewById<ListView>(R.id.list)
        val france = (0 until nations.adapter.count).first { (nations.adapter.getItem(it) as SearchItem).detail == "France" }
        nations.performItemClick(nations.adapter.getView(france, null, nations), france, france.toLong())
        idle()
        val form = form()                                                     // the form as it was left
        assertEquals("France", form.findViewById<TextView>(R.id.person_nazionality).text.toString())
        assertEquals("RSSMRA80A01H501U", form.findViewById<EditText>(R.id.id_person_tax_id_code).text.toString())

        form.findViewById<EditText>(R.id.id_person_email).setText("mario.rossi")
        form.findViewById<EditText>(R.id.id_person_address).setText("Via Roma 1")
        form.findViewById<EditText>(R.id.id_person_cap).setText("00100")
        form.findViewById<EditText>(R.id.id_person_city).setText("Roma")
        form.findViewById<View>(R.id.id_btn_continue).performClick()
        idle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals("Not an e-mail address: mario.rossi", dialogText())     // the server's error, not success

        // After dismiss the latest dialog is no longer showing, so the wait below holds only once
        // a new dialog appears.
        ShadowDialog.getLatestDialog().dismiss()
        form.findViewById<EditText>(R.id.id_person_email).setText("mario.rossi@mail.example")
        form.findViewById<View>(R.id.id_btn_continue).performClick()
        idle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(activity.getString(R.string.successful_request), dialogText())   // the city went with it
    }
}
