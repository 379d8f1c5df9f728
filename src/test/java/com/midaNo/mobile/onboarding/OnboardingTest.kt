/*
 * Starts the onboarding screen directly and checks its three pages and its exits: entering as a
 * guest starts home and finishes onboarding, while login and sign-in start their screens and leave
 * it open. tap clicks a button, drains the main looper so posted work runs, and returns the class
 * name of the next started activity, or null if none.
 */
package com.midaNo.mobile.onboarding

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.HostApplication
import com.midaNo.mobile.loyalty.login.LoginActivity
import com.midaNo.mobile.loyalty.login.SignInActivity
import midaNo.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** S2: the onboarding pages, then login, sign-in or home as a guest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class OnboardingTest {

    /**
     * Built per test instance, so each test begins on a fresh, fully set-up onboarding.
     */
    private val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()

    private fun tap(id: Int): String? {
        onboarding.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(onboarding).nextStartedActivity?.component?.className
    }

    @Test
    fun showsThreePagesThenGuestGoesHomeForGood() {
        assertEquals(3, onboarding.findViewById<ViewPager2>(R.id.onboardingViewPager).adapter!!.itemCount)
        assertEquals(HomeActivity::class.java.name, tap(R.id.enter_as_guest_btn))
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun loginAndSignInKeepTheOnboarding() {
        assertEquals(LoginActivity::class.java.name, tap(R.id.button_login))
        // Both taps hit the same onboarding, so the sign-in start also shows that the login start
        // did not close it.
        assertEquals(SignInActivity::class.java.name, tap(R.id.button_register))
        assertFalse(onboarding.isFinishing)
    }
}
