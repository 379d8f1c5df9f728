/*
 * Shows the member's profiling and privacy consents as two read-only switches and reports a screen
 * view to analytics each time the screen resumes. onCreate sets the layout and creates a
 * ConsentState, then configures the action bar and binds the switches. The two consent rows reuse
 * the same child view ids, so each title, description and switch is looked up inside its own
 * container. The action bar's right icon opens the web service base URL in a browser with an
 * authorization header. The left button closes the screen.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Browser
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import app.loyalty.profile.SalesforceWebService
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.club.ConsentState
import com.google.android.material.switchmaterial.SwitchMaterial
import midaNo.mobile.R

class LoyaltyConsentsActivity : BaseActivity() {
    private var profilingContainer: ConstraintLayout? = null
    private var privacyContainer: ConstraintLayout? = null
    private var profilingSwitch: SwitchMaterial? = null
    private var privacySwitch: SwitchMaterial? = null
    private lateinit var loyaltyConsentsPresenter: ConsentState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_profile_consents)
        loyaltyConsentsPresenter = ConsentState()
        setupActionBar()
        bindSwitches()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen counts as another view.
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_LOYALTY_CONSENTS.value)
    }

    private fun bindSwitches() {
        profilingContainer = findViewById(R.id.profile_consent_profiling)
        privacyContainer = findViewById(R.id.profile_consent_privacy)

        // Both containers have the same child ids, so each lookup is scoped to its container to
        // reach the right row.
        profilingContainer?.findViewById<TextView>(R.id.profile_switch_title)?.text = getString(
            R.string.profile_profiling_title
        )
        profilingContainer?.findViewById<TextView>(R.id.profile_switch_description)?.text = getString(
            R.string.profile_profiling_description
        )
        profilingSwitch = profilingContainer?.findViewById(R.id.profile_switch)
        // The switch's initial state comes from ConsentState.
        profilingSwitch?.isChecked = loyaltyConsentsPresenter.hasProfilingConsent()

        privacyContainer?.findViewById<TextView>(R.id.profile_switch_title)?.text = getString(
            R.string.profile_privacy_title
        )
        privacyContainer?.findViewById<TextView>(R.id.profile_switch_description)?.text = getString(
            R.string.profile_privacy_description
        )
        privacySwitch = privacyContainer?.findViewById(R.id.profile_switch)
        privacySwitch?.isChecked = loyaltyConsentsPresenter.hasPrivacyConsent()

        // The switches only display the stored consents, so taps cannot change them.
        setSwitchesClickable(false)
    }

    private fun setSwitchesClickable(isClickable: Boolean) {
        profilingSwitch?.isClickable = isClickable
        privacySwitch?.isClickable = isClickable
    }

    private fun setupActionBar() {
        clearActionBar()
        findViewById<View>(ViewIds.actionBar)?.findViewById<TextView>(R.id.action_bar_title)?.text = getString(
            R.string.profile_account_preferences
        )
        val leftButtonContainer = findViewById<View>(ViewIds.actionBar)
            ?.findViewById<LinearLayout>(R.id.left_actionbar_button_container)
        val rightIcon = findViewById<View>(ViewIds.actionBar)
            ?.findViewById<ImageView>(R.id.right_actionbar_button_icon)
            ?.apply { visibility = View.VISIBLE }
        rightIcon?.setOnClickListener {
            // The base URL and session ID are read from the SalesforceWebService singleton when
            // the icon is clicked, not when the screen opens.
            val baseUrl = SalesforceWebService.getInstance().getBaseUrl()

            //Without a URL we will skip all logic
            baseUrl?.run {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
                val headers = Bundle()
                // The value is Bearer followed by the session ID with surrounding whitespace
                // trimmed.
                headers.putString("Authorization", "${"Bearer"} ${SalesforceWebService.getInstance().getSessionId()?.trim()}")
                // Browser.EXTRA_HEADERS asks the browser to send these headers with its request
                // for the URL.
                intent.putExtra(Browser.EXTRA_HEADERS, headers)
                startActivity(intent)
            }
        }
        // The left container closes the screen, although the title bar was reset by clearActionBar
        // above.
        leftButtonContainer?.setOnClickListener {
            finish()
        }
    }
}
