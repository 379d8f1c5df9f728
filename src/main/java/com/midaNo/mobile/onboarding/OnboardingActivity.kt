/*
 * OnboardingActivity shows three onboarding pages in a ViewPager2 beneath a three-dot indicator,
 * with buttons to log in, register or continue as a guest. onCreate sets the layout, then installs
 * the adapter and the page-scroll callback, then wires the buttons. Each scroll callback
 * recomputes all three dot widths, so the selected dot smoothly stretches and shrinks as the pages
 * move. Login runs through a result launcher and closes onboarding only on success. Registration
 * leaves onboarding on the back stack, while guest entry opens home and finishes.
 */
package com.midaNo.mobile.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.loyalty.login.LoginActivity
import com.midaNo.mobile.loyalty.login.SignInActivity
import pages.OnboardingPage
import pages.OnboardingPageFragment
import app.passenger.DensityUtils
import kotlin.math.roundToInt
import midaNo.mobile.R

class OnboardingActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }

    /**
     * The launcher is registered as a property so registration happens before the activity starts.
     * Only RESULT_OK finishes onboarding; a cancelled login returns the user to the pages.
     */
    private val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) finish()
        }

    /**
     * Each fragment is built once together with the activity. List order sets page order, and its
     * three entries must match the three dot views that updateDots handles.
     */
    private val onboardingFragmentList = arrayListOf<Fragment>(
        OnboardingPageFragment(
            OnboardingPage(
                R.drawable.img_onboarding_1,
                R.string.onboarding_description_one,
                1,
            ),
        ),
        OnboardingPageFragment(
            OnboardingPage(
                R.drawable.img_onboarding_2,
                R.string.onboarding_description_two,
                2,
            ),
        ),
        OnboardingPageFragment(
            OnboardingPage(
                R.drawable.img_onboarding_3,
                R.string.onboarding_description_three,
                3,
            ),
        ),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        setupPager()
    }

    private fun setupPager() {
        findViewById<ViewPager2>(R.id.onboardingViewPager).also { vp ->
            configurePager(vp)
            setupButtons()
        }
    }

    private fun configurePager(vp: ViewPager2) {
        vp.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount() = onboardingFragmentList.size
            // Returns the prebuilt instances rather than creating new ones on each call.
            override fun createFragment(position: Int) =
                onboardingFragmentList[position]
        }
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                // Called on every scroll frame with the leftmost visible page and its offset, so
                // the dots track the finger continuously.
                updateDots(position, positionOffset)
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
    }

    private fun setupButtons() {
        findViewById<MaterialButton>(R.id.button_login).setOnClickListener { launchLogin() }
        findViewById<MaterialButton>(R.id.button_register).setOnClickListener { launchSignIn() }
        findViewById<MaterialButton>(R.id.enter_as_guest_btn).setOnClickListener { launchHomeAndFinish() }
    }

    private fun launchLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        loginLauncher.launch(intent)
    }

    private fun launchSignIn() {
        launchActivity(SignInActivity::class.java)
    }

    /**
     * Finishing after starting home keeps Back from returning to onboarding.
     */
    private fun launchHomeAndFinish() {
        launchActivity(HomeActivity::class.java)
        finish()
    }

    private fun <T> launchActivity(activityClass: Class<T>) {
        startActivity(Intent(this, activityClass))
    }

    // Dot width shrinks on the current page and grows on the next one while scrolling
    private fun FrameLayout.updateWidth(
        currentIndex: Int,
        fixedIndex: Int,
        positionOffset: Float
    ) {
        // The current page's dot is 20dp wide at offset 0 and loses 14dp times the offset. The
        // next dot grows from 6dp by the same amount, and every other dot stays 6dp. For example,
        // with currentIndex 0 and offset 0.5, dot 0 is about 20 - 7 = 13dp, dot 1 is about 6 + 7 =
        // 13dp, and dot 2 is 6dp. All values are converted to pixels, and the scaled part is
        // rounded.
        val draw =
            DensityUtils.run {
                dpToPx(6).let { currDraw ->
                    when (fixedIndex) {
                        currentIndex -> {
                            when (positionOffset) {
                                0.0f -> {
                                    dpToPx(20)
                                }
                                1.0f -> {
                                    currDraw
                                }
                                else -> {
                                    dpToPx(20) - (positionOffset * dpToPx(14)).roundToInt()
                                }
                            }
                        }
                        currentIndex + 1 -> {
                            when (positionOffset) {
                                0.0f -> {
                                    currDraw
                                }
                                1.0f -> {
                                    dpToPx(20)
                                }
                                else -> {
                                    (positionOffset * dpToPx(14)).roundToInt() + currDraw
                                }
                            }
                        }
                        else -> {
                            currDraw
                        }
                    }
                }
            }
        // Height is fixed at 6dp, and every dot except the first gets an 8dp start margin for
        // spacing. Fresh LayoutParams replace whatever the view had before, including values set
        // in the layout.
        val params = LinearLayout.LayoutParams(draw, DensityUtils.dpToPx(6))
        if (fixedIndex != 0)
            params.marginStart = DensityUtils.dpToPx(8)
        this.layoutParams = params
    }

    /**
     * Dots have fixed indexes 0 to 2. On the last page, currentIndex + 1 matches no dot, so only
     * the current dot is widened.
     */
    private fun updateDots(currentIndex: Int, positionOffset: Float) {
        findViewById<FrameLayout>(R.id.firstDot).apply {
            updateWidth(currentIndex, 0, positionOffset)
        }
        findViewById<FrameLayout>(R.id.secondDot).apply {
            updateWidth(currentIndex, 1, positionOffset)
        }
        findViewById<FrameLayout>(R.id.thirdDot).apply {
            updateWidth(currentIndex, 2, positionOffset)
        }
    }
}
