/*
 * Checks two BaseActivity helpers on a bare subclass: the custom action bar's left button
 * finishing the activity, and showErrorDialog falling back to the generic error text when given no
 * message.
 */
package app.core

import android.app.Application
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// The action bar and error dialog every screen rests on (S6, S9, B1 ... use them).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityTest {

    /**
     * The theme must be set before super.onCreate so the AppCompat base finds an AppCompat theme;
     * the empty FrameLayout gives a content view with no layout of its own.
     */
    class Screen : BaseActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this))
        }
    }

    @Test
    fun actionBarBackButtonWithoutListenerGoesBack() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        // Every listener argument is null, so the left button takes its default of finishing the
        // activity.
        activity.showCustomActionBar("Settings", null, "", null, true, false, null, null)

        val bar = activity.toolbar!!
        assertEquals("Settings", bar.findViewById<TextView>(R.id.action_bar_title).text.toString())
        bar.findViewById<android.view.View>(R.id.left_actionbar_button_container).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun errorDialogFallsBackToTheGenericMessage() {
        val activity = Robolectric.buildActivity(Screen::class.java).setup().get()
        // A null message is the case that selects app_common_app_genericerror.
        activity.showErrorDialog(activity, null)

        // ShadowDialog records the latest dialog shown, so it is read without keeping a reference.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.app_common_app_genericerror),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
