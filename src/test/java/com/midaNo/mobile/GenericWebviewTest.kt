/*
 * Logs in through loginAtStandIn, builds a logged-in home with ShellScreens, then opens each
 * profile row's page in turn. For each page it checks the toolbar title, closing through the left
 * button, and the URL the web view loaded.
 */
package com.midaNo.mobile

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.loyalty.profile.loginAtStandIn
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** S10: the titled web view, opened from the loyalty profile, shows the title its caller gives and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class GenericWebviewTest {
    private val standIn = BackendStandIn().start()

    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    // S10
    @Test fun profilePagesOpenUnderTheirTitle() {
        loginAtStandIn(standIn, "Volare2024!")
        val home = ShellScreens.home(loggedIn = true)
        // map keeps the rows' order and each lambda returns lastLoadedUrl, so the list compared
        // below pairs the first URL with the partners row.
        val opened = mapOf(R.id.myloyalty_partners to "Partners", R.id.fragment_profile_amex to "American Express card").map { (row, title) ->
            home.findViewById<View>(row).performClick()
            val page = ShellScreens.started<GenericWebview>(home)
            val bar = page.toolbar!!
            assertEquals(title, bar.findViewById<TextView>(R.id.action_bar_title).text.toString())
            bar.findViewById<View>(R.id.left_actionbar_button_container).performClick()
            // The page must finish itself on that tap; its web view is still read afterwards.
            assertTrue(page.isFinishing)
            shadowOf(page.findViewById<WebView>(R.id.main_webview)).lastLoadedUrl
        }
        assertEquals(listOf("https://www.airline.example/myloyalty/partners", "https://www.airline.example/myloyalty/amex"), opened)
    }
}
