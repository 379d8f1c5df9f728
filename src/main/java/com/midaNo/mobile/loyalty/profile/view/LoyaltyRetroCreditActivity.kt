/*
 * Shows a form with a ticket-prefix spinner filled from the presenter's options and a ticket
 * number field. Submitting passes both strings to RetroCreditPresenter. The presenter reports back
 * through the RetroCreditView callbacks at the top of the class: progress, invalid length, missing
 * fields, request error or success. Only the success alert's listener closes the screen, and the
 * action bar offers a close icon instead of back. Action bar lookups go through viewCache, which
 * is built when the object is constructed, so it is ready before onCreate.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.club.RetroCreditPresenter
import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import ui.TextColorHelper
import midaNo.mobile.R

class LoyaltyRetroCreditActivity : BaseActivity(), RetroCreditPresenter.RetroCreditView {

    /**
     * Delegates to BaseActivity's dialog. showRequestError and showSuccess call hideProgress
     * before they report.
     */
    override fun showProgress() = showProgressDialog()

    override fun showInvalidLength() {
        Toast.makeText(this, getString(R.string.profile_account_retro_credit_ticket_validation), Toast.LENGTH_SHORT).show()
    }

    override fun showMissingFields() {
        // Only an OK label and no listener are passed, so dismissing the alert leaves the form
        // open with its entries for correction.
        showAlert(null, getString(R.string.profile_account_retro_credit_empty_fields), getString(R.string.ok_label), null, null, null)
    }

    override fun showRequestError() {
        hideProgress()
        Toast.makeText(this, getString(R.string.profile_account_retro_credit_error_message), Toast.LENGTH_SHORT).show()
    }

    override fun showSuccess() {
        hideProgress()
        // The listener given here is the only callback in this class that finishes the activity
        // after a submit. The user leaves only by acknowledging this alert.
        showAlert(null, getString(R.string.profile_account_retro_credit_success_message), getString(R.string.ok_label), null, DialogInterface.OnClickListener{ dialog, which -> onSuccessDialogClick(this,dialog,which)}, null)
    }

    private var ticketPrefixSpinner: Spinner? = null
    private var retroCreditButton: Button? = null
    private var ticketNumberEditText: EditText? = null

    private lateinit var presenter: RetroCreditPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_retro_credit)

        // Must precede setupForm, because the spinner adapter reads presenter.getOptions().
        presenter = RetroCreditPresenter(this)

        ticketPrefixSpinner = findViewById(R.id.account_retro_credit_ticket_prefix)
        retroCreditButton = findViewById(R.id.retro_credit_button)
        ticketNumberEditText = findViewById(R.id.account_retro_credit_ticket_number)

        setupActionBar()
        setupForm()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_LOYALTY_RETRO_CREDIT.value)
    }


    // Looks a view up by id once and keeps it in viewCache; views not found are not cached
    fun findCachedViewById(viewId: Int): View? {
        // The first call for an id runs findViewById and stores a non-null result. Here
        // setupActionBar asks for retroCreditActionBar four times, so only the first call searches
        // the hierarchy and the other three read the map.
        return viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
    }

    private fun setupForm() {
        // The spinner's selectedItem is one of these option strings. If the list is empty, nothing
        // is selected and the prefix passed on submit is null.
        ticketPrefixSpinner?.adapter = ArrayAdapter<String>(this, R.layout.profile_retro_credit_spinner_item,presenter.getOptions())
        retroCreditButton?.setOnClickListener { onSubmitClick(this, it) }
    }

    private fun setupActionBar() {
        clearActionBar()

        val actionBar = findCachedViewById(ViewIds.retroCreditActionBar)
        val title = actionBar?.findViewById<TextView>(R.id.action_bar_title)
        // Looks up the same cached view as actionBar above and paints it white. The title is then
        // tinted with colorPrimaryBlue to match the close icon.
        findCachedViewById(ViewIds.retroCreditActionBar)?.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        title?.text = getString(R.string.profile_account_retro_credit_actionbar)
        title?.let { TextColorHelper.setTextColor(it, ContextCompat.getColor(this, R.color.colorPrimaryBlue)) }

        val backButton = findCachedViewById(ViewIds.retroCreditActionBar)?.findViewById<LinearLayout>(R.id.left_actionbar_button_container)
        val closeButton = findCachedViewById(ViewIds.retroCreditActionBar)?.findViewById<ImageView>(R.id.right_actionbar_button_icon)
        // The left back container is hidden, so in the action bar only the right-hand close icon
        // finishes the screen.
        backButton?.visibility = View.GONE
        closeButton?.visibility = View.VISIBLE
        closeButton?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_remove_24_light))
        closeButton?.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryBlue))
        closeButton?.setOnClickListener { onCloseClick(this, it) }
    }


    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onSubmitClick(activity: LoyaltyRetroCreditActivity, view: View){
            activity.submitRetroCredit()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onCloseClick(activity: LoyaltyRetroCreditActivity, view: View){
            activity.closeScreen()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onSuccessDialogClick(activity: LoyaltyRetroCreditActivity, dialog: DialogInterface, which: Int){
            activity.closeOnDialogDismiss()
        }
    }

    private fun submitRetroCredit() {
        // Either argument may be null: a missing spinner or no selection gives a null prefix, and
        // a missing field gives a null number. The presenter decides which view callback to
        // invoke.
        presenter.submitRetroCredit(ticketPrefixSpinner?.selectedItem?.toString(), ticketNumberEditText?.text?.toString())
    }

    private fun closeScreen() {
        finish()
    }

    private fun closeOnDialogDismiss() {
        // Same effect as closeScreen, but reached only from the success alert.
        finish()
    }

    /**
     * Declared last, but property initializers run during construction, so the map exists before
     * onCreate calls findCachedViewById.
     */
    val viewCache : MutableMap<Int,View> = mutableMapOf()
}
