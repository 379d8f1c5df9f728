/*
 * Drives the contact-us screen, reached from the home shell's Other menu, and checks that every
 * phone row starts a dial intent carrying its number and every link's URL span starts a view of
 * its page. Each test points the backend.url system property at its own BackendStandIn before the
 * screens load and stops it afterwards.
 */
package com.midaNo.mobile.contactus

import android.content.Intent
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.ShellScreens
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.BackendStandIn

/** S9: contact us, opened from the Other menu; each number dials, each link opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class ContactUsTest {
    /**
     * Started when the test instance is built, so its url is ready when setUp runs; JUnit builds a
     * new instance for each test.
     */
    private val standIn = BackendStandIn().start()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    // S9
    @Test fun eachRowDialsItsNumberAndEachLinkOpensItsPage() {
        val contact = ShellScreens.fromOtherMenu<ContactUsActivity>(ShellScreens.home(), R.string.menu_special_contactus)
        // Each id maps to the number its row dials; the result keeps the ids' order, so the list
        // asserted below must follow it.
        val dialled = listOf(R.id.fromItalyNumberLayout, R.id.fromItalyNumber2Layout, R.id.fromAbroadNumberLayout, R.id.agenciesNumberText).map {
            val row = contact.findViewById<View>(it)
            // A height above zero means the row was laid out and shown, not just present in the
            // layout.
            assertTrue(row.height > 0)
            row.performClick()
            // schemeSpecificPart is the dial URI without its scheme, so the comparison is on the
            // bare number.
            shadowOf(contact).nextStartedActivity.let { dial -> assertEquals(Intent.ACTION_DIAL, dial.action); dial.data!!.schemeSpecificPart }
        }
        assertEquals(listOf("800 000 001", "06 0000 0002", "+39 06 0000 0003", "06 0000 0004"), dialled)

        // single() throws unless the link's text holds exactly one URLSpan; clicking that span
        // starts the page, read back as the intent's data string.
        val pages = listOf(R.id.firstLinkText, R.id.secondLinkText).map {
            val link = contact.findViewById<TextView>(it)
            (link.text as Spanned).getSpans(0, link.text.length, URLSpan::class.java).single().onClick(link)
            shadowOf(contact).nextStartedActivity.dataString
        }
        assertEquals(listOf("https://www.airline.example/contact-form", "https://www.airline.example/faq"), pages)
    }
}
