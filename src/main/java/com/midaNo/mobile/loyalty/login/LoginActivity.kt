/*
 * Shows a login form, checks that username and password are filled, and sends them to
 * SalesforceWebService, with a progress indicator shown until one of its two callbacks answers. On
 * success it records analytics, stores the returned credentials, opens HomeActivity flagged as
 * logged in, resets navigation and finishes with RESULT_OK. On failure it records the error code
 * and body and shows a generic alert. Views are looked up through a small per-activity cache, and
 * onCreate sets the layout before init wires the click listeners.
 */
package com.midaNo.mobile.loyalty.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import app.flight5.NavigationController
import app.loyalty.profile.SalesforceWebService
import app.push.PushManager

import com.google.android.material.textfield.TextInputEditText
import com.midaNo.mobile.MainWebview
import com.app.mobile.home.HomeActivity

import midaNo.mobile.R

class LoginActivity : BaseActivity() {

    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Only non-null results are cached. An id missing from the layout is searched again on each
     * call and yields null.
     */
    private fun findCachedView(id: Int) = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    private fun submitLogin() {
        // The casts require both inputs to exist in the layout as TextInputEditText; otherwise
        // they throw.
        val username = (findCachedView(ViewIds.usernameInput) as TextInputEditText).text.toString()
        val password = (findCachedView(ViewIds.passwordInput) as TextInputEditText).text.toString()

        if (username.isEmpty() || password.isEmpty()) {
            showAlert(
                title= null,
                message = getString(R.string.profile_login_submit_error),
                confirmText = getString(R.string.ok_label),
                deniesText = null,
                positiveListener = null,
                negativeListener = null
            )

            return
        }

        // Shown before the asynchronous call. onLoginSuccess and onLoginError each hide it.
        showProgress()

        SalesforceWebService.getInstance().login(
                username,
                password,
                { auth, contactID, email, userAuth -> onLoginSuccess(auth, contactID, email, userAuth) },
                { code, body -> onLoginError(code, body) }
        )
    }

    private fun onLoginError(code: Int?, body: String?) {
        trackLoginError(code, body)

        showAlert(
            title= null,
            message = getString(R.string.profile_account_generic_error),
            confirmText = getString(R.string.ok_label),
            deniesText = null,
            positiveListener = null,
            negativeListener = null
        )

        hideProgress()
    }

    private fun onLoginSuccess(auth: String?, contactID: String?, email: String?, userAuth: String?) {
        trackLoginSuccess()
        // Runs before HomeActivity starts, so the push contact id and the saved preferences are
        // updated first.
        PushManager.updatePersonContactId(contactID)

        SalesforceWebService.getInstance()
            .saveLoyaltyPreferencesAll(this, auth, email, userAuth, contactID)

        val nextIntent = Intent(this, HomeActivity::class.java)
        nextIntent.putExtra("is_logged_in", true)
        startActivity(nextIntent)
        NavigationController.resetTabs()
        NavigationController.clearTrip()

        hideProgress()
        // RESULT_OK tells a caller that started this activity for a result that the login
        // succeeded. finish then closes the form.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun openSignIn() {
        startActivity(Intent(this, SignInActivity::class.java))
    }

    /**
     * Logs the server's code and body, either of which may be null, with autologin fixed to false.
     */
    private fun trackLoginError(code: Int?, body: String?) {
        AnalyticsManager.getInstance().trackActivityEvent(
                this,
                AnalyticsEvent.ACTION_LOYALTY_LOGIN_ERROR.value,
                mapOf(
                        "autologin" to false,
                        "code" to code,
                        "body" to body
                )
        )
    }

    private fun trackLoginSuccess() {
        AnalyticsManager.getInstance().trackActivityEvent(
                this,
                AnalyticsEvent.ACTION_LOYALTY_LOGIN_SUCCESS.value,
                mapOf(
                        "autologin" to false
                )
        )
    }

    private fun init() {
        // The reset link is optional: the nullable cast and safe call skip it when the layout
        // lacks it. When tapped, it opens MainWebview with the reset URL in the url extra.
        val resetDataView: TextView? = findCachedView(ViewIds.resetDataLink) as TextView?
        resetDataView?.setOnClickListener {
            val intent = Intent(this, MainWebview::class.java)
            intent.putExtra(
                    "url",
                    SalesforceWebService.getInstance().getResetUrlValue()
            )
            startActivity(intent)
        }

        val discoverMoreUrl = resources.getString(R.string.profile_registration_myloyalty_discover_more_url)
        // The discover-more text is looked up inside its container, so it is wired only if both
        // views exist. It opens the configured URL with ACTION_VIEW.
        val discoverUpperView: ViewGroup? = findCachedView(ViewIds.discoverMoreLayout) as ConstraintLayout?
        val discoverMoreView: TextView? = discoverUpperView?.findViewById(R.id.myloyalty_registration_discover_more) as TextView?
        discoverMoreView?.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(discoverMoreUrl))) }

        // Submit Login
        (findCachedView(ViewIds.submitButton) as Button).setOnClickListener { submitLogin() }

        // Open Sign In
        (findCachedView(ViewIds.signInButton) as Button).setOnClickListener { openSignIn() }

        // Close
        (findCachedView(ViewIds.closeButton) as ImageView).setOnClickListener { finish() }

        // Hide keyboard
        (findCachedView(ViewIds.rootLayout) as LinearLayout).setOnClickListener { hideKeyboard(it) }
    }

    /**
     * Hides the soft keyboard, then requests and clears focus on the tapped root view, moving
     * focus away from the input that had it.
     */
    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        view.requestFocus()
        view.clearFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView; Android throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.login_activity_blue)
        init()
    }

    override fun onResume() {
        super.onResume()
        clearActionBar()
    }
}
