/*
 * Shows the contact screen. Tapping one of the three phone rows or the agencies text opens the
 * system dialer with a number from string resources filled in, and the action bar's left button
 * closes the screen. Each click goes through a small on…Click method that forwards to a dial or
 * finish method. Views are fetched through findCachedView, which remembers them by id, and two
 * text views get link handling so their embedded links respond to taps. The screen is reported to
 * analytics each time it resumes.
 */
package com.midaNo.mobile.contactus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager

import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds

import midaNo.mobile.R

class ContactUsActivity : BaseActivity() {
    // --- Private properties

    private val viewCache = mutableMapOf<Int, View>()

    /** The current class name **/
    private val tag = ContactUsActivity::class.java.simpleName

    // --- Private onClick methods

    private fun finishScreen(it: View) {
        finish()
    }

    private fun dialNumber(telephoneNumber: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$telephoneNumber"))
        try {
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(tag, e.localizedMessage ?: "")
        }
    }

    private fun dialFromItalyNumber(it: View) {
        dialNumber(getString(R.string.contactus_fromitaly_number))
    }

    private fun dialFromItalyNumber2(it: View) {
        dialNumber(getString(R.string.contactus_fromitaly_number_2))
    }

    private fun dialFromAbroadNumber(it: View) {
        dialNumber(getString(R.string.contactus_from_abroad_number_3))
    }


    private fun dialAgenciesNumber(it: View) {
        dialNumber(getString(R.string.contactus_from_italy_agencies_number))
    }

    // --- Lifecycle methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contactus_layout)

        // Set click listener for the first number from Italy
        findCachedView<ConstraintLayout>(ViewIds.fromItalyNumberLayout)!!.setOnClickListener { onFirstNumberClick(it) }

        // Set click listener for the second number from Italy
        findCachedView<ConstraintLayout>(ViewIds.fromItalyNumber2Layout)!!.setOnClickListener { onSecondNumberClick(it) }

        // Set click listener for the number from abroad
        findCachedView<ConstraintLayout>(ViewIds.fromAbroadNumberLayout)!!.setOnClickListener { onThirdNumberClick(it) }

        // Set click listener for the travel agencies phone number
        findCachedView<TextView>(ViewIds.agenciesNumberText)!!.setOnClickListener { onAgenciesNumberClick(it) }

        // Set custom action bar
        showCustomActionBar(
            resources.getString(R.string.contactus_title_section),
            null, "", null, true, false, null,
            onLeftButtonListener = { onCloseClick(it) })

        // Enable clicks on links
        findCachedView<TextView>(ViewIds.firstLinkText)!!.movementMethod = LinkMovementMethod.getInstance()
        findCachedView<TextView>(ViewIds.secondLinkText)!!.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()

        // Track the screen
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_CONTACT_US.value)
    }

    // --- Class onClick defined methods
    private fun onFirstNumberClick(it: View) {this.dialFromItalyNumber(it)}

    private fun onSecondNumberClick(it: View) {this.dialFromItalyNumber2(it)}

    private fun onThirdNumberClick(it: View) {this.dialFromAbroadNumber(it)}

    private fun onAgenciesNumberClick(it: View) {this.dialAgenciesNumber(it)}

    private fun onCloseClick(it: View) {this.finishScreen(it)}


    // --- Specialized find view method (simply caches the views)

    fun <T : View> findCachedView(resourceId: Int): T? {
        // A hit returns the cached view. A miss falls back to findViewById and stores only
        // non-null results, so a missing id is looked up again on each call.
        val cachedView = viewCache[resourceId] ?: findViewById<T>(resourceId)?.run {
            viewCache[resourceId] = this
            this
        }

        // The cast is unchecked because of erasure; asking for the wrong T fails with a
        // ClassCastException where the caller uses the view, not here.
        @Suppress("UNCHECKED_CAST")
        return cachedView as T?
    }
}
