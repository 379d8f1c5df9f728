/*
 * Runs one of two affiliation flows, corporate or PMI, chosen by the "type" intent extra, on a
 * single layout whose header and fields are adjusted to that flow. onCreate inflates the binding,
 * builds an AffiliationViewModel for the type, limits the input fields and then registers
 * observers. The view model drives the screen through LiveData. A flag emission styles the header
 * and reveals the matching fields, whose proceed button sends trimmed input back to the view
 * model. Later emissions show validation errors, a progress indicator, or a result popup that
 * finishes the activity.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.club.AffiliationViewModel
import app.core.BaseActivity
import midaNo.mobile.R.id as ViewIds
import app.ui.binding.LoyaltyProgramAffiliationBinding
import com.midaNo.mobile.model.ita.webservices.salesforce.AffiliationType
import midaNo.mobile.R

class LoyaltyProgramAffiliationActivity : BaseActivity() {

    /**
     * <p>
     * MEMBER FIELDS
     * </p>
     */

    private lateinit var binding: LoyaltyProgramAffiliationBinding
    /**
     * Assigned in onCreate from the intent's type; observers attach to it only after that.
     */
    lateinit var viewModel: AffiliationViewModel


    /**
     * <p>
     * PRIVATE METHODS
     * </p>
     */

    // customize activity for the selected affiliation type
    private fun showCorporateFields() {
        // Hides the PMI container and binds the proceed button to the corporate submit; the button
        // keeps its layout text. Each !! requires the field id to be in the layout, or a
        // NullPointerException is thrown.
        binding.corporateContainer.visibility = View.VISIBLE
        binding.pmiContainer.visibility = View.GONE

        findCachedView(ViewIds.corporateCodeField)!!
            .findViewById<EditText>(ViewIds.inputField)
            .apply { hint = getString(R.string.profile_corporate_activity_code_field_hint) }

        findCachedView(ViewIds.corporateEmailField)!!
            .findViewById<EditText>(ViewIds.inputField)
            .apply { hint = getString(R.string.profile_corporate_activity_email_field_hint) }

        binding.proceedButton.setOnClickListener { submitCorporate() }
    }

    private fun showPmiFields() {
        binding.corporateContainer.visibility = View.GONE
        binding.pmiContainer.visibility = View.VISIBLE

        findCachedView(ViewIds.pmiCodeField)!!
            .findViewById<EditText>(ViewIds.inputField)
            .apply { hint = getString(R.string.profile_corporate_activity_code_field_hint) }

        // Unlike the corporate flow, the PMI flow replaces the button text.
        binding.proceedButton.text = getString(R.string.profile_pmi_activity_button_proceed)
        binding.proceedButton.setOnClickListener { submitPmi() }
    }

    // obeserver manager for the viewModel
    private fun observeViewModel() {
        // Both flag observers ignore the emitted value, so any emission, true or false, switches
        // the layout to that flow. Every other observer acts only on true. The activity is the
        // lifecycle owner, so updates stop once it is destroyed.
        viewModel.corporateFlag.observe(this) { applyAffiliationType(AffiliationType.CORPORATE); showCorporateFields() }
        viewModel.personalFlag.observe(this) { applyAffiliationType(AffiliationType.PMI); showPmiFields() }
        
        viewModel.corporateFailed.observe(this) { if (it) {showErrorPopup(AffiliationType.CORPORATE)} }
        viewModel.invalidInput.observe(this) { if (it) showInputErrors() }
        viewModel.invalidCorporate.observe(this) { if (it) showEmailError() }
        // A true loading value only shows progress. Both result popups call hideProgress before
        // showing.
        viewModel.loading.observe(this) { if (it) { navigateBack() } }
        viewModel.corporateSucceeded.observe(this) {if (it) showSuccessPopup(AffiliationType.CORPORATE)}

        viewModel.pmiSucceeded.observe(this) { if (it) showSuccessPopup(AffiliationType.PMI) }
        viewModel.pmiFailed.observe(this) { if (it) {showErrorPopup(AffiliationType.PMI)} }
    }

    // applies type-specific UI
    private fun applyAffiliationType(type: AffiliationType) {
        // The cast throws if the title view is missing, since findCachedView then returns null.
        findCachedView(ViewIds.titleText).let {
            (it as TextView).text = getString(
                if (type == AffiliationType.CORPORATE) R.string.profile_corporate_activity_title
                else R.string.profile_pmi_activity_title
            )
            (it as TextView).setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryBlue))
        }

        // After the title is set, the header turns white, the info block is hidden, and the close
        // button is shown, tinted and wired to finish the activity.
        findCachedView(ViewIds.headerContainer)!!
            .setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        findCachedView(ViewIds.infoContainer)
            .let { it as LinearLayout }
            .visibility = View.GONE

        findCachedView(ViewIds.closeButton)
            .let { it as ImageView }
            .apply {
                visibility = View.VISIBLE
                setImageDrawable(ContextCompat.getDrawable(this@LoyaltyProgramAffiliationActivity, R.drawable.ic_remove_24_light))
                setColorFilter(ContextCompat.getColor(this@LoyaltyProgramAffiliationActivity, R.color.colorPrimaryBlue))
                setOnClickListener { closeActivity() }
            }
    }

    // validate input fields in corporate flow
    private fun showInputErrors() {
        // Only blank fields are marked red, and isNullOrBlank treats whitespace-only text such as
        // "  " as blank. A filled field keeps whatever background it already has.
        findCachedView(ViewIds.corporateCodeField)!!.apply {
            if (findViewById<EditText>(ViewIds.inputField)!!.text.isNullOrBlank())
                background = getDrawable(R.drawable.rounded_background_red)
        }
        findCachedView(ViewIds.corporateEmailField)!!.apply {
            if (findViewById<EditText>(ViewIds.inputField)!!.text.isNullOrBlank())
                background = getDrawable(R.drawable.rounded_background_red)
        }

        // No listener is passed, so the user stays on the form to correct the input.
        showAlert(getString(R.string.generic_warning), getString(R.string.check_in_entry_error), getString(R.string.ok_label), null, null, null)
    }

    private fun showEmailError() {
        // The email field is marked red without checking its content, and this alert has no title.
        findCachedView(ViewIds.corporateEmailField)!!.background = getDrawable(R.drawable.rounded_background_red)

        showAlert(null, getString(R.string.check_in_entry_error), getString(R.string.ok_label), null, null, null)
    }

    // shows error popup
    private fun showErrorPopup(type: AffiliationType) {
        // Hides any progress shown by a loading emission first. The lambda passed to showAlert
        // finishes the activity, so failure ends the flow just as success does.
        hideProgress()
        showAlert(
            getString(R.string.generic_warning),
            getString(if (type == AffiliationType.CORPORATE)
                R.string.profile_corporate_activity_error_popup
            else R.string.profile_pmi_activity_error_popup
            ),
            getString(R.string.ok_label),
            null,
            { _, _ -> finish() }, null
        )
    }

    private fun showSuccessPopup(type: AffiliationType) {
        hideProgress()
        showAlert(
            null,
            getString(
                if (type == AffiliationType.CORPORATE)
                    R.string.profile_corporate_activity_success_popup
                else R.string.profile_pmi_activity_success_popup
            ),
            getString(R.string.close_label),
            null,
            { _, _ -> finish() }, null
        )
    }

    /**
     * Only shows the progress indicator; the activity stays open until a result popup finishes it.
     */
    private fun navigateBack() {
        showProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoyaltyProgramAffiliationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra falls back to CORPORATE. The string must exactly match an
        // AffiliationType constant name, such as "PMI", or valueOf throws
        // IllegalArgumentException.
        intent?.extras?.getString("type").let {
            viewModel = AffiliationViewModel(AffiliationType.valueOf(it ?: "CORPORATE"))
        }

        // Assigning filters replaces any set in XML, so the corporate code accepts at most 8
        // characters and longer input is cut by the filter.
        binding.corporateCodeInput.inputField.filters = arrayOf(InputFilter.LengthFilter(8))

        // Each input is kept to a single line.
        binding.corporateCodeInput.inputField.maxLines = 1
        binding.corporateEmailInput.inputField.maxLines = 1
        binding.pmiCodeInput.inputField.maxLines = 1

        // Observers are registered last, once viewModel exists. LiveData delivers any value
        // already set as soon as the observer becomes active.
        observeViewModel()
    }

    /**
     * <p>
     * CALLBACK METHODS
     * </p>
     */

    private fun submitCorporate() = viewModel.submitCorporate(
        findCachedView(ViewIds.corporateCodeField)!!.findViewById<EditText>(ViewIds.inputField).text.toString().trim(),
        findCachedView(ViewIds.corporateEmailField)!!.findViewById<EditText>(ViewIds.inputField).text.toString().trim()
    )

    /**
     * Sends the trimmed PMI code, so " AB12 " becomes "AB12". The corporate submit trims both of
     * its fields the same way.
     */
    private fun submitPmi() = viewModel.submitPmi(
        findCachedView(ViewIds.pmiCodeField)!!.findViewById<EditText>(ViewIds.inputField).text.toString().trim()
    )

    private fun closeActivity() {
        finish()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Caches only non-null lookups, so a missing id is searched again on each call.
     */
    fun findCachedView(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
}
