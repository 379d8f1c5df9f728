/*
 * Collects a booking reference and a last name, keeps the continue button enabled only while both
 * are non-empty, and sends them as a one-entry billing search through the fragment-scoped view
 * model. The view model's LiveData carries the result back to the observer registered when the
 * view is built. That observer hides the activity's progress indicator and then either shows an
 * error dialog for a null response or stacks a details fragment for a found one. Views and the
 * observer are set up in onCreateView, and the text watchers are attached in onViewCreated after
 * those fields exist.
 */
package app.billing.request

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dratefen.mobile.billing.BillingActivity
import com.midaNo.mobile.model.ita.billing.requests.PnrInfo
import com.midaNo.mobile.model.ita.billing.requests.SearchBillingRequest
import com.midaNo.mobile.model.ita.billing.responses.SearchBillingResponse
import com.midaNo.mobile.utils.mylibrary.CustomEditText
import com.midaNo.mobile.utils.mylibrary.CustomTextInputLayout
import viewmodel.BillingViewModel
import midaNo.mobile.R

class BillingRequestFragment : Fragment() {

    private lateinit var btnContinue: Button
    private lateinit var bookingReference: CustomEditText
    private lateinit var lastName: CustomEditText
    /**
     * Scoped to this fragment, so the last search result outlives view recreation, for example
     * when returning from the details screen.
     */
    private val viewModel: BillingViewModel by viewModels()

    private fun initViews(view: View) {
        // The observer is tied to viewLifecycleOwner, so it is removed with the view and
        // re-registered each time the view is rebuilt.
        observeSearchResult()

        btnContinue = view.findViewById(R.id.id_btn_continue)
        bookingReference = view.findViewById(R.id.id_booking_reference)
        lastName = view.findViewById(R.id.id_last_name)

        bookingReference.setTextInputLayout(view.findViewById<CustomTextInputLayout>(R.id.cl_booking_bar))
        lastName.setTextInputLayout(view.findViewById<CustomTextInputLayout>(R.id.cl_last_name_bar))
    }

    private fun setupListeners() {
        // The click path repeats the emptiness checks itself, so it does not rely only on the
        // button's enabled state.
        btnContinue.setOnClickListener { submitSearch() }

        // Each watcher checks its own new text plus the other field's current text, so either
        // field can flip the state. With booking "AB12" and an empty last name the button is grey
        // and disabled; typing "R" makes it blue and enabled.
        lastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!bookingReference.text.isNullOrEmpty() && !s.isNullOrEmpty()) {
                    btnContinue.background = resources.getDrawable(R.drawable.rounded_button_cormer_stroke_blu)
                    btnContinue.isEnabled = true
                } else {
                    btnContinue.background = resources.getDrawable(R.drawable.rounded_button_cormer_stroke_grey)
                    btnContinue.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        bookingReference.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!lastName.text.isNullOrEmpty() && !s.isNullOrEmpty()) {
                    btnContinue.background = resources.getDrawable(R.drawable.rounded_button_cormer_stroke_blu)
                    btnContinue.isEnabled = true
                } else {
                    btnContinue.background = resources.getDrawable(R.drawable.rounded_button_cormer_stroke_grey)
                    btnContinue.isEnabled = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * LiveData re-delivers its current value to a new observer. The identity check drops that
     * re-delivery of a non-null response, so a rebuilt view does not open the details screen
     * again.
     */
    private fun observeSearchResult() {
        // A response already held when this view subscribes was handled by an earlier view.
        val alreadyShown = viewModel.searchResultLiveData.value
        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { response ->
            if (response != null && response === alreadyShown) return@observe
            handleSearchResponse(response)
        }
    }

    private fun handleSearchResponse(response: SearchBillingResponse?) {
        (activity as BillingActivity).hideProgress()

        if (response == null) {
            (activity as BillingActivity).showErrorDialog(activity, "Nessun PNR trovato. Per favore rincontrollare i dati inseriti.")
        } else {
            // Added rather than replaced, so this fragment stays underneath and reappears on back.
            // If newInstance returns null, nothing is committed.
            val fragment = BillingDetailsFragment.newInstance(response)
            activity?.supportFragmentManager!!.beginTransaction().apply {
                fragment?.let {
                    add(R.id.fragment_container, it, BillingDetailsFragment.getTagName())
                    addToBackStack("BillingDetails")
                    commit()
                }
            }
        }
    }

    fun submitSearch() {
        // Errors are cleared only when both fields are filled. The two checks below then mark each
        // empty field separately, so with both fields empty both are flagged and no request is
        // sent.
        if (bookingReference.text!!.isNotEmpty() && lastName.text!!.isNotEmpty()) {
            lastName.setTextError(false)
            bookingReference.setTextError(false)

            val pnr = bookingReference.text.toString()
            val surname = lastName.text.toString()
            val pnrInfo = PnrInfo(pnr, surname)
            val list: ArrayList<PnrInfo> = java.util.ArrayList()
            list.add(pnrInfo)

            val searchBillingRequest = SearchBillingRequest(list)
            (activity as BillingActivity).showProgress()

            // Progress is already shown at this point, and it is hidden only when a result reaches
            // the observer.
            context?.let {
                viewModel.searchBilling(searchBillingRequest, it)
            }
        }

        if (bookingReference.text!!.isEmpty()) {
            bookingReference.setTextError(true)
        }

        if (lastName.text!!.isEmpty()) {
            lastName.setTextError(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_billing_request, container, false)
        initViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run after onCreateView, because the listeners use the views that initViews assigns.
        setupListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
