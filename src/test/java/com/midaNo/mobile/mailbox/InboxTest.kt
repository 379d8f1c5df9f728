/*
 * Exercises the push inbox end to end: messages are handed to the Marketing Cloud SDK as if they
 * came from FCM, then the home toolbar's badge, the inbox list, opening a message in MainWebview
 * and deleting messages behind a confirming dialog are checked in one sequence. The list is read
 * through rows, which forces a layout so the RecyclerView binds its view holders before title
 * reads them. The test empties the SDK's inbox first so only its own messages count.
 */
package com.midaNo.mobile.mailbox

import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.MainWebview
import com.midaNo.mobile.ShellScreens
import com.midaNo.mobile.ShellScreens.idle
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn

/** S8: the push inbox (messages the Marketing Cloud SDK holds), the toolbar's unread badge; S10: a message opens in the web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class InboxTest {
    private val standIn = BackendStandIn().start()

    @Before fun setUp() { System.setProperty("backend.url", standIn.url) }
    @After fun tearDown() { standIn.stop(); System.clearProperty("backend.url") }

    /**
     * Copies the SDK out of requestSdk's callback; the !! only holds if that callback runs before
     * requestSdk returns. Each access asks the SDK again.
     */
    private val sdk get() = arrayOfNulls<MarketingCloudSdk>(1).also { out -> SFMCSdk.requestSdk { it.mp { m -> out[0] = m as MarketingCloudSdk } } }[0]!!

    /** A push as FCM hands it to the SDK, which keeps inbox messages in its inbox. */
    private fun push(id: String, title: String?, alert: String) {
        // The title entry is added only when title is non-null, so a null title leaves the key out
        // of the map rather than sending a null value; the per-id page URL is the one checked when
        // the message opens.
        sdk.pushMessageManager.handleMessage(mapOf("_m" to id, "_mt" to "inbox", "alert" to alert, "_od" to "https://www.airline.example/news/$id") + listOfNotNull(title?.let { "title" to it }))
        // Keeps consecutive pushes at least a millisecond apart; the list below expects the later
        // push first.
        Thread.sleep(2)
    }

    /**
     * measure(0, 0) passes unspecified specs, then a fixed 1080×4000 layout gives every row room,
     * so findViewHolderForAdapterPosition finds a holder for each position.
     */
    private fun rows(inbox: InboxActivity): RecyclerView = inbox.findViewById<RecyclerView>(R.id.recyclerView_inbox).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    private fun title(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.textview_inbox_title).text.toString()

    // S8, S10
    @Test fun pushedMessagesAreListedOpenedAndDeletedAndTheBadgeFollowsTheUnreadOnes() {
        // Deletes whatever the SDK still holds so the badge starts hidden and the counts below are
        // exact.
        sdk.inboxMessageManager.messages.forEach { sdk.inboxMessageManager.deleteMessage(it) }
        val home = ShellScreens.home()
        val badge = home.findViewById<View>(R.id.inboxBadge)
        assertEquals(View.GONE, badge.visibility)
        push("m1", "Check-in open", "Your flight to Paris")
        push("m2", "New offers", "Summer fares to Catania")
        idle()
        assertEquals(View.VISIBLE, badge.visibility)

        home.findViewById<View>(R.id.inboxButton).performClick()
        val inbox = ShellScreens.started<InboxActivity>(home)
        var list = rows(inbox)
        // Newest first: m2 was pushed after m1.
        assertEquals(listOf("New offers", "Check-in open"), (0 until list.adapter!!.itemCount).map { title(list, it) })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()          // opened: read, shown in the web view
        val page = ShellScreens.started<MainWebview>(inbox)
        assertEquals("https://www.airline.example/news/m2", shadowOf(page.findViewById<WebView>(R.id.main_webview)).lastLoadedUrl)
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))   // a volume key closes nothing
        assertFalse(page.isFinishing || inbox.isFinishing)
        // Position 1 is m1 ("Check-in open"); it goes only after the dialog's positive button.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imageview_inbox_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The adapter changed, so the list is laid out again before reading titles.
        list = rows(inbox)
        assertEquals(listOf("New offers"), (0 until list.adapter!!.itemCount).map { title(list, it) })

        ShellScreens.homeController.pause().resume()                                 // back home: nothing unread
        idle()
        assertEquals(View.GONE, badge.visibility)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imageview_inbox_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // With the last message deleted, the empty-state view shows.
        assertEquals(View.VISIBLE, inbox.findViewById<View>(R.id.inbox_no_messages).visibility)

        push("m3", null, "Your boarding pass is ready")                            // no title: its row shows none, not an earlier one's
        idle()
        // The row of m3 must hide its title view, not keep a title from a recycled row.
        assertEquals(View.GONE, rows(inbox).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.textview_inbox_title).visibility)
    }
}
