package com.midaNo.mobile.loyalty.profile.view

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.club.ClubCardPresenter
import app.loyalty.profile.loginAtStandIn
import com.app.mobile.customviews.InputTextView
import midaNo.mobile.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn
import java.lang.reflect.Proxy

// L10: transfer points. The profile's presenter loads what the member can transfer
// (MileagePooling/context), which opens the form; the receiver and points go to MileagePooling.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyTransferPointsActivityTest {

    private val standIn = BackendStandIn().start()

    @After
    fun tearDown() {
        standIn.stop()
        System.clearProperty("backend.url")
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun transferToAnotherMemberShowsTheSuccessDialog() {
        loginAtStandIn(standIn, "Volare2024!")
        val shown = mutableListOf<String>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ClubCardPresenter.ClubCardView::class.java)) { _, m, _ -> shown.add(m.name); null }
        ClubCardPresenter().apply { setView(view as ClubCardPresenter.ClubCardView) }.loadTransferPointsInfo()
        idleUntil { "showTransferPointsSuccess" in shown }

        val activity = Robolectric.buildActivity(LoyaltyTransferPointsActivity::class.java).setup().get()
        assertEquals("Available points: 12.500", activity.findViewById<TextView>(R.id.balance_title).text.toString())
        val form = mapOf(R.id.frequent_flyer_input to "10067890", R.id.first_name_input to "Giulia", R.id.last_name_input to "Bianchi", R.id.points_input to "1000")
        form.forEach { (id, text) -> activity.findViewById<InputTextView>(id).tvInput.setText(text) }
        val button = activity.findViewById<Button>(R.id.transfer_button)
        assertTrue(button.isEnabled)
        button.performClick()

        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.profile_transfer_points_success_description),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
