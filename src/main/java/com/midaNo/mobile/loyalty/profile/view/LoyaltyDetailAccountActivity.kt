/*
 * Shows the loyalty account's personal, contact and address data as label and value rows built at
 * runtime, under a toolbar whose right button opens a login URL in an external viewer and whose
 * left button closes the screen. onCreate sets the layout, creates AccountInfoFormatter with this
 * activity as its AccountView, then builds the toolbar and the three sections. Each section reads
 * its values from that formatter. The formatter is detached in onDestroy, and all views are looked
 * up through one id cache.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.club.AccountInfoFormatter
import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import app.loyalty.profile.SalesforceWebService
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import midaNo.mobile.R

class LoyaltyDetailAccountActivity : BaseActivity(), AccountInfoFormatter.AccountView {

    /**
     * Assigned in onCreate before any section is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loyaltyDetailAccountPresenter: AccountInfoFormatter

    /**
     * Sections are filled in this order: personal, then contact, then address. Each goes into its
     * own container, which is only appended to and never cleared here.
     */
    private fun populateSections() {
        addPersonalRows()
        addContactRows()
        addAddressRows()
    }

    private fun addAddressRows() {
        // linkedMapOf keeps insertion order, so rows appear as listed. The reference row always
        // shows a dash instead of a formatter value.
        val rows = linkedMapOf(
            getString(R.string.profile_account_detail_address_reference) to "-",
            getString(R.string.profile_account_detail_address_address) to loyaltyDetailAccountPresenter.getMailingStreet(),
            getString(R.string.profile_account_detail_address_ZIP) to loyaltyDetailAccountPresenter.getMailingPostalCode(),
            getString(R.string.profile_account_detail_address_city) to loyaltyDetailAccountPresenter.getMailingCity(),
            getString(R.string.profile_account_detail_address_province) to loyaltyDetailAccountPresenter.getMailingState(),
            getString(R.string.profile_account_detail_address_nation) to loyaltyDetailAccountPresenter.getMailingCountry()
        )
        val parent = findCachedView(ViewIds.addressDataContainer) as LinearLayout
        val inflater = LayoutInflater.from(this)
        for (entry in rows) {
            // Passing attachToRoot false gives the row layout params from the parent without
            // attaching it; the row is added explicitly at the end of the loop.
            val row =
                inflater.inflate(R.layout.profile_account_data_row_item, parent, false) as ConstraintLayout
            row.findViewById<TextView>(R.id.account_data_row_key).text = entry.key
            row.findViewById<TextView>(R.id.account_data_row_value).text = entry.value
            // Map entries compare by key and value, so only the final entry matches. Of the six
            // address rows, only the nation row loses its separator line.
            if (rows.entries.last() == entry) {
                row.findViewById<View>(R.id.account_data_row_separator_line).visibility = View.GONE
            }
            parent.addView(row)
        }
    }

    private fun addContactRows() {
        val rows = linkedMapOf(
            getString(R.string.profile_account_contact_email) to (loyaltyDetailAccountPresenter.getEmail()),
            getString(R.string.profile_account_contact_phone) to loyaltyDetailAccountPresenter.getPhone()
        )
        val parent = findCachedView(ViewIds.contactDataContainer) as LinearLayout
        val inflater = LayoutInflater.from(this)
        for (entry in rows) {
            val row =
                inflater.inflate(R.layout.profile_account_data_row_item, parent, false) as ConstraintLayout
            row.findViewById<TextView>(R.id.account_data_row_key).text = entry.key
            row.findViewById<TextView>(R.id.account_data_row_value).text = entry.value
            // With two rows, only the phone row is drawn without a separator.
            if (rows.entries.last() == entry) {
                row.findViewById<View>(R.id.account_data_row_separator_line).visibility = View.GONE
            }
            parent.addView(row)
        }
    }

    private fun addPersonalRows() {
        val rows = linkedMapOf(
            getString(R.string.profile_account_firstname) to loyaltyDetailAccountPresenter.getFirstName(),
            getString(R.string.profile_account_lastname) to loyaltyDetailAccountPresenter.getLastName(),
            getString(R.string.profile_account_birthday) to loyaltyDetailAccountPresenter.getBirthdate(),
            getString(R.string.profile_account_gender) to loyaltyDetailAccountPresenter.getGenderLabel()
        )
        val parent = findCachedView(ViewIds.personalDataContainer) as LinearLayout
        val inflater = LayoutInflater.from(this)
        for (entry in rows) {
            val row =
                inflater.inflate(R.layout.profile_account_data_row_item, parent, false) as ConstraintLayout
            row.findViewById<TextView>(R.id.account_data_row_key).text = entry.key
            row.findViewById<TextView>(R.id.account_data_row_value).text = entry.value
            // Of the four personal rows, only the gender row has its separator hidden.
            if (rows.entries.last() == entry) {
                row.findViewById<View>(R.id.account_data_row_separator_line).visibility = View.GONE
            }
            parent.addView(row)
        }
    }

    private fun setupToolbar() {
        clearActionBar()
        // Each toolbar lookup uses safe calls, so a missing toolbar or child view skips that step
        // silently. After the first lookup, the toolbar comes from the cache.
        findCachedView(ViewIds.toolbar)?.findViewById<TextView>(R.id.action_bar_title)?.text =
            getString(R.string.profile_account_detail_toolbar_your_data)
        findCachedView(ViewIds.toolbar)?.findViewById<ImageView>(R.id.right_actionbar_button_icon)?.apply {
            visibility = View.VISIBLE
            setOnClickListener { openWebsite() }
        }
        findCachedView(ViewIds.toolbar)
            ?.findViewById<LinearLayout>(R.id.left_actionbar_button_container)
            ?.setOnClickListener { closeActivity() }
    }

    private fun openWebsite() {
        // When the URL is null, nothing is launched. Otherwise the string is parsed and sent as an
        // ACTION_VIEW intent.
        SalesforceWebService.getInstance().getLoginUrlValue()?.let {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
        }
    }

    private fun closeActivity() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the builders run, since every findCachedView call searches
        // this content view.
        setContentView(R.layout.fragment_profile_account_detail)
        loyaltyDetailAccountPresenter = AccountInfoFormatter(this)
        setupToolbar()
        populateSections()
    }

    override fun onDestroy() {
        loyaltyDetailAccountPresenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on creation, so returning from the browser opened by
        // the toolbar logs another view.
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_LOYALTY_DETAIL_ACCOUNT.value)
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only non-null results are stored, so an id absent from the layout is searched again on every
     * call. Views that are found stay cached for the activity's lifetime.
     */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
