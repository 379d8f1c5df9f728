/*
 * Puts PDF files in the app's BoardingPasses folder: two written directly and two downloaded from
 * BackendStandIn after the check-in presenter parses a generated pass list. It then opens the
 * passes screen from the Other menu and follows the upcoming list to a passenger and the PDF
 * Intent, and the second pager page to the PDF screen. started() turns the Intent an activity last
 * started into a running activity, which chains each screen to the next.
 */
package com.dratefen.mobile.boardingPass.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.checkin.ListElement
import app.checkin.OtherMenuFragment
import app.flight5.NavigationController
import com.app.mobile.home.HomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.model.ita.myflight.MyFlightResponse
import com.norbera.mobile.webview.BookingFlowPresenter
import download.PdfDownloader
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn
import java.io.File
import java.time.Duration
import java.time.LocalDate

// C8: the passes of a web check-in, saved as the check-in saves them, and one saved before, from the Other menu.
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class BoardingPassesActivityTest {
    private val standIn = BackendStandIn().start()
    private val app get() = RuntimeEnvironment.getApplication()

    @After fun tearDown() = standIn.stop()

    private fun idle() = repeat(5) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /**
     * Loads the started class by name, runs it through setup and idles, so T has to match the
     * class the Intent names.
     */
    private fun <T : Activity> started(from: Activity): T = shadowOf(from).nextStartedActivity.let {
        @Suppress("UNCHECKED_CAST") (Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<T>, it).setup().get().also { idle() })
    }

    /**
     * measure(0, 0) and a 1080 by 1920 layout bind the rows, since
     * findViewHolderForAdapterPosition gives null for a row that is not laid out.
     */
    private fun RecyclerView.row(position: Int) = apply { measure(0, 0); layout(0, 0, 1080, 1920) }.findViewHolderForAdapterPosition(position)!!.itemView

    /** The web check-in's BOARDING_PASSES_TAB_LIST for [pnr]: one pass a passenger, linked to the stand-in's PDF. */
    private fun boardingPassesTabList(pnr: String, from: String, to: String, departure: String, vararg passengers: String) =
        """{"boardingPassesTabList":[{"originCode":"$from","destinationCode":"$to","boardingPasses":[${passengers.joinToString(",") { p ->
            """{"downloadUrl":"${standIn.url}CheckIn/BoardingPass?pnr=$pnr&passenger=$p","body":{"departureDateTime":"$departure"},"bodyAdditional":{"recloc":"$pnr"},
               "footer":{"passenger":{"names":[{"firstName":"${p.substringBefore('-')}","lastName":"${p.substringAfter('-')}"}]}}}"""
        }}]}]}"""

    @Test
    fun passesAreListedByFlightWithTheirPassengersAndPdf() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_defaults)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val folder = app.getExternalFilesDir("BoardingPasses")!!
        // The name carries a date with a time, the booking code, the route and the passenger. Its
        // date is before today, so it is expected on the second pager page at the end.
        File(folder, "2025-03-01-12-30_XYZ789_LIN-CTA_Luca-Bianchi.pdf").writeText("%PDF-1.4")     // a pass saved before
        File(folder, "2025-03-01_XYZ000_LIN-CTA_Gino-Verdi.pdf").writeText("%PDF-1.4")            // one whose date has no time: left out
        // The view methods do nothing; only the presenter's parsing, pass list and file naming are
        // used.
        val checkin = BookingFlowPresenter(object : BookingFlowPresenter.BookingFlowView {
            override fun openBooking(url: String, search: String, lightLogin: String?, locale: String, ssoProps: String, usePoints: String) {}
            override fun openCheckIn(url: String, lastName: String, recLoc: String, program: String, locale: String) {}
            override fun openManageBooking(url: String, lastName: String, recLoc: String, locale: String, portalFacts: String) {}
            override fun updateMyFlights(response: MyFlightResponse) {}
        })
        // A departure tomorrow at 12:30 makes these passes upcoming, and each "First-Last"
        // passenger gives one pass, split at the first hyphen into first and last name.
        checkin.parseBoardingPasses(boardingPassesTabList("ABC123", "FCO", "LIN", "${LocalDate.now().plusDays(1)}T12:30", "Mario-Rossi", "Anna-Rossi"))
        // Each pass's download link is saved under the file name the presenter builds, in the
        // folder the two files above were written to.
        checkin.getBoardingPasses().forEach { PdfDownloader(home).download(it.bpUrl!!, checkin.buildPdfFileName(it)) }
        val deadline = System.currentTimeMillis() + 10_000
        // The two written files plus two downloads make four; the loop gives the downloads up to
        // 10 s and fails nothing on timeout.
        while (folder.list()!!.size < 4 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        idle()
        home.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }   // the bottom bar's first draw
        idle()
        home.findViewById<ViewGroup>(R.id.bottomNavigation).getChildAt(4).performClick()
        idle()
        val menu = (NavigationController.currentFragment as OtherMenuFragment).requireView().findViewById<ListView>(R.id.other_menu_list)
        val entry = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as ListElement).text == app.getString(R.string.carta_imbarco) }
        menu.performItemClick(menu.adapter.getView(entry, null, menu), entry, entry.toLong())
        val passes = started<BoardingPassesActivity>(home)

        val next = passes.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, next.adapter!!.itemCount)                                     // PNR header, then both passengers' flight
        assertEquals("ABC123", next.row(0).findViewById<TextView>(R.id.pnr_title).text.toString())
        next.row(1).performClick()
        val passengers = started<BoardingPassPassengersActivity>(passes).findViewById<RecyclerView>(R.id.passenger_recycler_view)
        // The first passenger row is the second passenger given, so the list does not keep the
        // order of the JSON.
        assertEquals("Anna Rossi", passengers.row(0).findViewById<TextView>(R.id.passenger_name).text.toString())
        passengers.row(1).findViewById<View>(R.id.passenger_container).performClick()
        val pdf = shadowOf(passengers.context as Activity).nextStartedActivity.getStringExtra("pdf_file_uri")!!
        assertTrue(File(pdf.removePrefix("file://")).readText().contains("BOARDING PASS ABC123 MARIO ROSSI AZ2040 FCO-LIN"))

        passes.findViewById<ViewPager2>(R.id.bpViewPager).currentItem = 1
        idle()
        // ViewPager2's fragment adapter tags its fragments "f" plus the item id, so "f1" is the
        // page shown after moving to item 1.
        val past = (passes as FragmentActivity).supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("XYZ789", past.row(0).findViewById<TextView>(R.id.pnr_title).text.toString())
        // Row 1, under the past booking's header, opens the PDF activity.
        past.row(1).performClick()
        assertEquals(BoardingPassPDFActivity::class.java.name, shadowOf(passes).nextStartedActivity.component!!.className)
    }
}
