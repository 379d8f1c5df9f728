/*
 * Runs a screen where the user enters a frequent flyer number, a first name and a last name to
 * request an additional club card. onCreate inflates the binding and creates the
 * AdditionalClubCardViewModel. It then sets up the action bar, the inputs and the observers, in
 * that order. The send button hands the three input values to the view model. Four observed
 * streams from the view model then drive the progress indicator, the error alert and the success
 * alert. Error alerts take their title and description from errorCodeMap, which has to be filled
 * before any observer fires.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.club.AdditionalClubCardViewModel
import app.club.AdditionalClubCardViewModel.AdditionalClubCardError2
import midaNo.mobile.R.id as ViewIds
import app.flight2.InputValidator.ValidationType
import app.flight5.InputButtonValidator
import app.ui.binding.LoyaltyClubCardBinding
import com.midaNo.mobile.model.ita.webservices.salesforce.AffiliationType
import midaNo.mobile.R

class LoyaltyAdditionalClubCardActivity : InputButtonValidator() {
    private lateinit var binding: LoyaltyClubCardBinding
    lateinit var viewModel: AdditionalClubCardViewModel
    /**
     * Holds a title and description pair for each error code; populateErrorCodeMap fills it during
     * init, and showErrorDialog reads it.
     */
    lateinit var errorCodeMap: Map<AdditionalClubCardError2, Pair<String, String>>

    /**
     * Each observer is registered with this activity as the lifecycle owner, so callbacks are tied
     * to the activity's lifecycle.
     */
    private fun observeViewModel() {
        // A true requestFailed is shown with the INTERNAL_SERVER_ERROR texts; false is ignored.
        viewModel.requestFailed.observe(this) {
            if (it) showErrorDialog(AdditionalClubCardError2.INTERNAL_SERVER_ERROR)
        }

        // The error may be null here, and showErrorDialog then passes a null title and a null
        // description.
        viewModel.errorCode.observe(this) { error ->
            showErrorDialog(error)
        }

        viewModel.loading.observe(this) { loading ->
            if (loading) showProgress()
            else hideProgress()
        }

        // Only true shows the success alert, whose button closes the screen.
        viewModel.success.observe(this) {
            if (it) showSuccessDialog()
        }
    }

    /**
     * Gives the action bar a white title on primary blue, hides the left button and turns the
     * right button into a close icon that finishes the activity.
     */
    private fun setupActionBar(clientType: AffiliationType = AffiliationType.CORPORATE) {
        //Setup Title
        findViewById<TextView>(ViewIds.action_bar_title).text = getString(R.string.profile_additional_club_card_title)
        findViewById<TextView>(ViewIds.action_bar_title).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<View>(ViewIds.action_bar).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryBlue))
        findViewById<LinearLayout>(ViewIds.left_actionbar_button_container).visibility = View.GONE
        val rightIcon = findViewById<ImageView>(ViewIds.right_actionbar_button_icon).apply {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(this@LoyaltyAdditionalClubCardActivity, R.drawable.ic_remove_24_light))
        }

        rightIcon.setOnClickListener{
            finish()
        }
    }

    private fun populateErrorCodeMap() {
        // INTERNAL_SERVER_ERROR, BAD_REQUEST and NOT_FOUND share the generic texts, and the other
        // four codes each have their own; a code absent from this map gives a null title and
        // description in showErrorDialog.
        errorCodeMap = mapOf(
            AdditionalClubCardError2.INTERNAL_SERVER_ERROR to Pair(
                getString(R.string.profile_additional_club_card_generic_error_title),
                getString(R.string.profile_additional_club_card_generic_error_description)
            ),
            AdditionalClubCardError2.BAD_REQUEST to Pair(
                getString(R.string.profile_additional_club_card_generic_error_title),
                getString(R.string.profile_additional_club_card_generic_error_description)
            ),
            AdditionalClubCardError2.NOT_FOUND to Pair(
                getString(R.string.profile_additional_club_card_generic_error_title),
                getString(R.string.profile_additional_club_card_generic_error_description)
            ),
            AdditionalClubCardError2.NOT_ALLOWED to Pair(
                getString(R.string.profile_additional_club_card_not_allowed_error_title),
                getString(R.string.profile_additional_club_card_not_allowed_error_description)
            ),
            AdditionalClubCardError2.LIMIT_REACHED to Pair(
                getString(R.string.profile_additional_club_card_limit_reached_error_title),
                getString(R.string.profile_additional_club_card_limit_reached_error_description)
            ),
            AdditionalClubCardError2.MEMBER_NOT_FOUND to Pair(
                getString(R.string.profile_additional_club_card_member_not_found_error_title),
                getString(R.string.profile_additional_club_card_member_not_found_error_description)
            ),
            AdditionalClubCardError2.NOT_ELIGIBLE to Pair(
                getString(R.string.profile_additional_club_card_not_eligible_error_title),
                getString(R.string.profile_additional_club_card_not_eligible_error_description)
            )
        )
    }

    /**
     * For example, NOT_ALLOWED shows the not allowed title and description with an OK label, and
     * the last three arguments are passed as null.
     */
    private fun showErrorDialog(error: AdditionalClubCardError2?) {
        showAlert(
            errorCodeMap[error]?.first,
            errorCodeMap[error]?.second,
            getString(R.string.ok_label),
            null,
            null,
            null
        )
    }

    private fun init() {
        // The number field uses V_FREQUENT_FLYER, and both name fields use V_NOMINATIVE.
        binding.ffNumberReceiver.validationType = ValidationType.V_FREQUENT_FLYER
        binding.firstNameReceiver.validationType = ValidationType.V_NOMINATIVE
        binding.lastNameReceiver.validationType = ValidationType.V_NOMINATIVE

        // Reads the current values at click time and passes them in the order number, first name,
        // last name.
        binding.sendButton.setOnClickListener {
            viewModel.submitAdditionalCard(
                binding.ffNumberReceiver.inputedValue,
                binding.firstNameReceiver.inputedValue,
                binding.lastNameReceiver.inputedValue
            )
        }

        // This has to run before observeViewModel so that the lateinit errorCodeMap exists when an
        // error arrives; reading it uninitialised would throw
        // UninitializedPropertyAccessException.
        populateErrorCodeMap()
        // Hands the three inputs and the send button to the base class toggle.
        attachButtonToggle(listOf(binding.ffNumberReceiver, binding.firstNameReceiver, binding.lastNameReceiver), binding.sendButton)
    }

    private fun showSuccessDialog() {
        // The close button's listener finishes the activity, so a successful submission leaves the
        // screen.
        showAlert(
            getString(R.string.profile_additional_club_card_success_title),
            getString(R.string.profile_additional_club_card_success_description),
            getString(R.string.close_label),
            null,
            { _, _ -> finish() },
            null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated before init, which reads its input fields and button.
        binding = LoyaltyClubCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A new instance is created on each onCreate, before init and observeViewModel use it.
        viewModel = AdditionalClubCardViewModel()
        setupActionBar()
        init()
        observeViewModel()
    }
}
