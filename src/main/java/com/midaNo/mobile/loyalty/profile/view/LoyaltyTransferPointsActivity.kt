/*
 * Builds a points-transfer form screen whose data and submission go through an
 * AdditionalClubCardViewModel2 instance. onCreate inflates the binding, creates the view model and
 * then sets up the toolbar, the four validated inputs, the texts and the observers, in that order.
 * Tapping the transfer button sends the four entered values to the view model's submitTransfer.
 * The observed LiveData then drives the result: error alerts, the progress indicator, and a
 * success alert that closes the screen.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.club.AdditionalClubCardViewModel2
import midaNo.mobile.R.id as ViewIds
import app.flight2.InputValidator
import app.flight5.InputButtonValidator
import app.ui.binding.TransferPointsBinding
import com.app.mobile.customviews.InputTextView
import airline.mobile.R

class LoyaltyTransferPointsActivity : InputButtonValidator() {

    /**
     * Holds views already found by findCachedView, keyed by resource id, so repeated toolbar
     * lookups skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var binding: TransferPointsBinding

    lateinit var viewModel: AdditionalClubCardViewModel2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TransferPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The view model is created here, before init and observeViewModel run, because both read
        // the lateinit field and would throw if it were still unset.
        viewModel = AdditionalClubCardViewModel2()

        setupToolbar()
        init()
        observeViewModel()
    }


    private fun setupToolbar() {
        (findCachedView(ViewIds.TOOLBAR_TITLE) as TextView).text = getString(R.string.profile_transfer_points_toolbar)
        (findCachedView(ViewIds.TOOLBAR_TITLE) as TextView).setTextColor(ContextCompat.getColor(this, R.color.white))
        // The !! makes a missing toolbar view fail here with an exception instead of being
        // skipped.
        findCachedView(ViewIds.TOOLBAR)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryBlue))
        (findCachedView(ViewIds.TOOLBAR_CENTER) as LinearLayout).visibility = View.GONE

        (findCachedView(ViewIds.TOOLBAR_RIGHT_BUTTON) as ImageView).apply {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(this@LoyaltyTransferPointsActivity, R.drawable.ic_remove_24_light))
            setOnClickListener {
                closeScreen()
            }
        }
    }

    private fun init() {

        // Each input gets the InputValidator rule matching its content: frequent flyer format,
        // digits only for points, and name rules for both name fields.
        binding.frequentFlyerInput.validationType = InputValidator.ValidationType.V_FREQUENT_FLYER
        binding.pointsInput.validationType = InputValidator.ValidationType.V_NUMBER
        binding.firstNameInput.validationType = InputValidator.ValidationType.V_NOMINATIVE
        binding.lastNameInput.validationType = InputValidator.ValidationType.V_NOMINATIVE

        // String.format fills the placeholders in the string resources with the view model's
        // texts; the balance description takes two values, the transferable points and the current
        // year.
        binding.descriptionText.text = String.format(getString(R.string.profile_transfer_points_description), viewModel.getMaxTransferPointsText())
        binding.balanceTitle.text = String.format(getString(R.string.profile_transfer_balance_title), viewModel.getAvailablePointsText())
        binding.balanceDescription.text = String.format(
            getString(R.string.profile_transfer_balance_description),
            viewModel.getTransferablePointsText(),
            viewModel.getCurrentYear()
        )

        binding.transferButton.setOnClickListener {
            onSubmitClicked()
        }

        val inputs: List<InputTextView> = listOf(binding.frequentFlyerInput, binding.firstNameInput, binding.lastNameInput, binding.pointsInput)

        // attachButtonToggle from the base class receives all four inputs together with the
        // transfer button.
        attachButtonToggle(inputs, binding.transferButton)
    }

    private fun showError(errorCode: AdditionalClubCardViewModel2.ErrorCode?) {
        // Only INVALID_AMOUNT gets its own texts; null or any other code falls to the generic
        // title and description.
        val title = when (errorCode) {
            AdditionalClubCardViewModel2.ErrorCode.INVALID_AMOUNT -> getString(R.string.profile_transfer_points_invalid_amount_error_title)
            else -> getString(R.string.profile_transfer_points_generic_error_title)
        }

        val description = when (errorCode) {
            AdditionalClubCardViewModel2.ErrorCode.INVALID_AMOUNT -> getString(R.string.profile_transfer_points_invalid_amount_error_description)
            else -> getString(R.string.profile_transfer_points_generic_error_description)
        }
        showAlert(title, description, getString(R.string.ok_label), null, null, null)
    }

    private fun observeViewModel() {
        viewModel.invalidResponse.observe(this) {
            // A true invalidResponse is shown as INTERNAL_SERVER_ERROR, which showError renders
            // with the generic texts. A false value shows nothing.
            if(it) { showError(AdditionalClubCardViewModel2.ErrorCode.INTERNAL_SERVER_ERROR) }
        }
        viewModel.errorCode.observe(this) { error ->
            showError(error)
        }
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        }
        // A false success value is ignored, so only a positive result opens the dialog.
        viewModel.success.observe(this) { success ->
            if (success) {
                showSuccessDialog()
            }
        }
    }

    private fun showSuccessDialog() {
        showAlert(
            getString(R.string.profile_transfer_points_success_title),
            getString(R.string.profile_transfer_points_success_description),
            getString(R.string.ok_label),
            null,
            { _, _ -> finish() },
            null
        )
    }

    private fun onSubmitClicked() {
        viewModel.submitTransfer(
            binding.frequentFlyerInput.inputedValue,
            binding.firstNameInput.inputedValue,
            binding.lastNameInput.inputedValue,
            binding.pointsInput.inputedValue
        )
    }


    private fun closeScreen() {
        finish()
    }


    // Looks up a view by id and caches it for later calls
    fun findCachedView(resId: Int): View? {
        val view = viewCache[resId]
        // Only non-null results are cached, so an id with no view is looked up again on every
        // call.
        if (view == null) {
            return findViewById<View>(resId)?.also { viewCache[resId] = it }
        }
        return view
    }
}
