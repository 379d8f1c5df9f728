/*
 * Collects billing details for either a private person or an agency, prefilled from a stored
 * travel record, and sends them through BillingDetailsViewModel. newInstance puts the search
 * response in a companion field, onCreate takes the travel entry from it, onCreateView binds the
 * views and starts observing the view model, and onViewCreated loads the nation list, wires the
 * controls and fills the fields. On submit, the active form is validated and turned into a
 * SendDataBillingRequest with the record's tickets. The observer hides the progress and shows a
 * dialog. Nationality picks come back through onItemPicked and update the nation codes that the
 * request carries.
 */
package app.billing.request

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.billing.details.BillingDetailsViewModel
import app.passenger.SelectOptionMapper
import prefs.PreferenceStore
import app.ui.actions.ActionClickListener
import app.util.AssetLoader
import com.dynatrace.android.callback.Callback
import com.dratefen.mobile.billing.BillingActivity
import com.midaNo.mobile.model.ita.billing.requests.SendDataBillingRequest
import com.midaNo.mobile.model.ita.billing.requests.TicketRequest
import com.midaNo.mobile.model.ita.billing.responses.SearchBillingResponse
import com.midaNo.mobile.model.ita.billing.responses.SendDataBillingResponse
import com.midaNo.mobile.model.ita.billing.responses.toTicketRequest
import com.midaNo.mobile.model.ita.booking.selectvolo.Nazione
import com.midaNo.mobile.utils.mylibrary.CustomEditText
import com.midaNo.mobile.utils.mylibrary.CustomTextView
import ui.search.SearchItem
import ui.search.SearchListFragment
import ui.search.SimpleItemListener
import midaNo.mobile.R

/**
 * Runs only inside a BillingActivity, since the pickers, submit and result handling cast activity
 * to it, and a different host makes those casts throw.
 */
class BillingDetailsFragment(): Fragment(), SimpleItemListener  {
    /**
     * Built once in setupNationalityPickers from the asset entries and handed to both nationality
     * pickers; stays null until then.
     */
    private var nationalityList: ArrayList<SearchItem>? = null

    private val viewModel: BillingDetailsViewModel by viewModels()

    /**
     * Source of the prefilled text, of the nation matched by paese, and of the tickets sent on
     * submit.
     */
    private var travelInfo: SearchBillingResponse.Result.Data.TravelInfo? = null
    private lateinit var agencyName: CustomEditText
    private lateinit var personName: CustomEditText
    private lateinit var agencyTaxId: CustomEditText
    private lateinit var personTaxId: CustomEditText
    private lateinit var agencyEmail: CustomEditText
    private lateinit var personEmail: CustomEditText
    private lateinit var agencyAddress: CustomEditText
    private lateinit var personAddress: CustomEditText
    private lateinit var agencyCap: CustomEditText
    private lateinit var personCap: CustomEditText
    private lateinit var agencyCity: CustomEditText
    private lateinit var personCity: CustomEditText
    private lateinit var agencyOwner: CustomEditText
    private var personSwitchText: TextView? = null
    private var agencySwitchText: TextView? = null
    private var continueButton: Button? = null
    private var agencyNationality: CustomTextView? = null
    private var personNationality: CustomTextView? = null
    private lateinit var physicalPersonSwitch: LinearLayout
    private lateinit var agencySwitch: LinearLayout
    private lateinit var llPhysicalPersonContainer: LinearLayout
    private lateinit var llAgencyContainer: LinearLayout

    private var scrollView: ScrollView? = null
    private var personSwitchSelected: View? = null
    private var agencySwitchSelected: View? = null

    /**
     * Chooses which form submitBilling validates and sends; only showPersonMode and showAgencyMode
     * change it.
     */
    private var personMode = true
    /**
     * Set when an asset entry's code equals travelInfo.paese or when a pick arrives in
     * onItemPicked; otherwise stays empty and is sent as is.
     */
    private var agencyNationCode = ""
    private var personNationCode = ""


    companion object{
        private val logTag = BillingDetailsFragment::class.java.simpleName
        /**
         * Kept in the companion, so it outlives any fragment instance and every instance reads it;
         * the latest storeResponse call wins and nothing puts it in the saved state.
         */
        private var sharedResponse: SearchBillingResponse? = null
        fun getTagName(): String{
            return logTag
        }

        /**
         * The response is stored before returning so that onCreate of the new fragment can read
         * it; the fragment itself gets no arguments.
         */
        fun newInstance(data: SearchBillingResponse): BillingDetailsFragment{

           val fragment = BillingDetailsFragment()
            storeResponse(data)

             return fragment
        }

        /**
         * A null response leaves travelInfo null at the next onCreate, and fillFields then
         * receives null for every field.
         */
        fun storeResponse(response: SearchBillingResponse?) {
            sharedResponse = response
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Takes the first travel entry of the first result stored by newInstance. storeResponse
        // should already hold a response with a non-empty result list before onCreate.
        // travelInfo stays null when the response, its result, data or travelInfo is absent.
        travelInfo = sharedResponse?.result?.get(0)?.data?.travelInfo?.get(0)
    }

    /**
     * Inflates with attachToRoot false and returns the view only after bindViews has run, so every
     * lateinit field is set before onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
      val view = layoutInflater.inflate(R.layout.fragment_billing_details,container, false)
        bindViews(view)
        return view
    }

    /**
     * Assigns every lateinit view; fillFields, the validators and the mode switches throw if they
     * run before this. It ends by registering the view model observer, once per created view.
     */
    private fun bindViews(view: View) {
        physicalPersonSwitch = view.findViewById(R.id.id_persona_fisica_switch)
        agencySwitch = view.findViewById(R.id.id_azienda_switch)
        personSwitchSelected = view.findViewById(R.id.id_person_switch_selected)
        agencySwitchSelected = view.findViewById(R.id.id_agency_switch_text_selected)
        scrollView = view.findViewById(R.id.sv_billing)
        llPhysicalPersonContainer = view.findViewById(R.id.ll_physical_person_container)
        llAgencyContainer = view.findViewById(R.id.ll_agency_container)
        agencyNationality = view.findViewById(R.id.agency_nazionality)
        personNationality = view.findViewById(R.id.person_nazionality)

        agencyName = view.findViewById(R.id.id_agency_name)
        personName = view.findViewById(R.id.id_person_name)
        agencyTaxId = view.findViewById(R.id.id_agency_tax_id_code)
        personTaxId = view.findViewById(R.id.id_person_tax_id_code)
        agencyEmail = view.findViewById(R.id.id_agency_email)
        personEmail = view.findViewById(R.id.id_person_email)
        agencyAddress = view.findViewById(R.id.id_agency_address)
        personAddress = view.findViewById(R.id.id_person_address)
        agencyCap = view.findViewById(R.id.id_agency_cap)
        personCap = view.findViewById(R.id.id_person_cap)
        agencyCity = view.findViewById(R.id.id_agency_city)
        personCity = view.findViewById(R.id.id_person_city)
        agencyOwner = view.findViewById(R.id.id_agency_owner)

        // Each input is given the bar view of the same side of the form, found by its own id.
        agencyName.setTextInputLayout(view.findViewById(R.id.cl_agency_name_bar))
        personName.setTextInputLayout(view.findViewById(R.id.cl_person_name_bar))
        agencyTaxId.setTextInputLayout(view.findViewById(R.id.cl_agency_tax_id_bar))
        personTaxId.setTextInputLayout(view.findViewById(R.id.cl_person_tax_id_bar))
        agencyEmail.setTextInputLayout(view.findViewById(R.id.cl_agency_email_bar))
        personEmail.setTextInputLayout(view.findViewById(R.id.cl_person_email_bar))
        agencyAddress.setTextInputLayout(view.findViewById(R.id.cl_agency_address_bar))
        personAddress.setTextInputLayout(view.findViewById(R.id.cl_person_address_bar))
        agencyCap.setTextInputLayout(view.findViewById(R.id.cl_agency_cap_bar))
        personCap.setTextInputLayout(view.findViewById(R.id.cl_person_cap_bar))
        agencyCity.setTextInputLayout(view.findViewById(R.id.cl_agency_city_bar))
        personCity.setTextInputLayout(view.findViewById(R.id.cl_person_city_bar))
        agencyOwner.setTextInputLayout( view.findViewById(R.id.cl_agency_owner_bar))

        personSwitchText = view.findViewById(R.id.id_persona_fisica_switch_textview)
        agencySwitchText = view.findViewById(R.id.id_agency_switch_text_view)
        continueButton = view.findViewById(R.id.id_btn_continue)
        observeViewModel()
    }

   /**
    * setupNationalityPickers matches travelInfo.paese against the nation list and sets both
    * nationality labels, then fillFields writes the text fields; both need the views from
    * bindViews.
    */
   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupNationalityPickers()
       fillFields(travelInfo)
       super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Writes the same value into the person field and the agency field, so switching mode keeps
     * the prefilled data. Tax ids and owner are never prefilled, and a null info passes null to
     * every setText.
     */
    fun fillFields(info: SearchBillingResponse.Result.Data.TravelInfo?){
        agencyName.setText(info?.nome)
        personName.setText(info?.nome)
        agencyEmail.setText(info?.email)
        personEmail.setText(info?.email)
        agencyCap.setText(info?.cap)
        personCap.setText(info?.cap)
        agencyCity.setText(info?.locSped)
        personCity.setText(info?.locSped)
        personAddress.setText(info?.indSped)
        agencyAddress.setText(info?.indSped)

    }
     /**
      * Also wires the continue button and the two mode switches. The language comes from the
      * "user_pref" store under "language", falling back to the device locale's language. Only "it"
      * selects nation_IT.txt; every other value selects nation.txt.
      */
     fun setupNationalityPickers() {
        continueButton?.setOnClickListener(View.OnClickListener { view -> onSubmitClick(view) })
        val supportedLang =
                PreferenceStore.getString(
                        this.requireContext(),
                        "user_pref",
                        "language",
                        resources.configuration.locale.language
                )
        // Collects every entry in file order; SelectOptionMapper turns them into the picker's
        // SearchItems.
        val nazioME: MutableList<Nazione> = ArrayList()
        // Nation files hold "-" separated entries, each as "code|name"
        if (supportedLang == "it") {
            val nations: List<String> = AssetLoader.readAsset(requireContext(), "nation_IT.txt").split("-")
            val iterator = nations.iterator()
            while (iterator.hasNext()) {
                // An entry with no "|", such as an empty piece from a trailing "-", makes
                // nazione[1] throw. For example, "AA|Alpha-BB|Beta" splits into "AA|Alpha" and
                // "BB|Beta", and the first gives code AA and name Alpha.
                val next = iterator.next() as String
                val nazione = next.split("|")
                nazioME.add(Nazione(nazione[0], nazione[1]))
                // A null paese never equals the non-null code, so nothing is preselected. The
                // match is case sensitive, and if several entries share the code the last one
                // wins.
                if (travelInfo?.paese.equals(nazione[0])) {
                    personNationCode = nazione[0]
                    personNationality?.setText(nazione[1])
                    agencyNationCode = nazione[0]
                    agencyNationality?.setText(nazione[1])
                }
            }
        } else {
            // Same parsing and matching as the Italian branch, on the other asset.
            val nazioni: List<String> = AssetLoader.readAsset(requireContext(), "nation.txt").split("-")
            val iterator = nazioni.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next() as String
                val nazione = next.split("|")
                nazioME.add(Nazione(nazione[0], nazione[1]))
                if (travelInfo?.paese.equals(nazione[0])) {
                    personNationCode = nazione[0]
                    personNationality?.setText(nazione[1])
                    agencyNationCode = nazione[0]
                    agencyNationality?.setText(nazione[1])
                }
            }
        }

        // The same list backs both pickers, so both offer the same nations in the same order.
        nationalityList =SelectOptionMapper.nationOptions(nazioME)
        if (agencyNationality != null) {
            // The id passed here is the viewID that onItemPicked checks, which routes a pick to
            // the agency code and label.
            agencyNationality?.setOnClickListener(
                    ActionClickListener(
                            this.activity as BillingActivity,
                            nationalityList,
                            R.id.lin_agency_nazionality,
                            0,
                            ActionClickListener.getTypeSecond(),
                            "",
                            false
                                       )
                                                 )
        }
        if (personNationality != null) {
            // Passes the person id, so picks from this list reach the person code and label.
            personNationality?.setOnClickListener(
                    ActionClickListener(
                            this.activity as BillingActivity,
                            nationalityList,
                            R.id.lin_person_nazionality,
                            0,
                            ActionClickListener.getTypeSecond(),
                            "",
                            false
                                       )
                                                 )
        }
        // Both switches go through wrappers that bracket the mode change with Callback enter and
        // exit calls.
        physicalPersonSwitch.setOnClickListener(View.OnClickListener { view ->
            onPersonSwitchClick(
                    view
            )
        })
        agencySwitch.setOnClickListener(View.OnClickListener { view ->
            onAgencySwitchClick(
                    view
            )
        })
    }
    /**
     * Checks every agency field instead of stopping at the first empty one, so all empty fields
     * are flagged in one pass; it returns false if any is empty. Whitespace counts as filled, and
     * the nation code is not checked. Each text!! throws if a field's text is null.
     */
    fun validateAgencyFields(): Boolean {
        var valid = true

        if (agencyName.text!!.toString().length == 0) {
            agencyName.setTextError(true)
            valid = false
        }

        if (agencyTaxId.text!!.toString().length == 0) {
            agencyTaxId.setTextError(true)
            valid = false
        }
        if (agencyEmail.text!!.toString().length == 0) {
            agencyEmail.setTextError(true)
            valid = false
        }
        if (agencyAddress.text!!.toString().length == 0) {
            agencyAddress.setTextError(true)
            valid = false
        }
        if (agencyCap.text!!.toString().length == 0) {
            agencyCap.setTextError(true)
            valid = false
        }
        if (agencyCity.text!!.toString().length == 0) {
            agencyCity.setTextError(true)
            valid = false
        }

        if (agencyOwner.text!!.toString().length == 0) {
            agencyOwner.setTextError(true)
            valid = false
        }


        return valid
    }
    /**
     * Same empty checks for the person fields, without an owner, plus a format check on the tax
     * id; all checks run before the result is returned.
     */
    fun validatePersonFields(): Boolean {

        var valid = true

            if (personName.text!!.toString().length == 0) {
                personName.setTextError(true)
                valid = false
            }

            if (personTaxId.text!!.toString().length == 0) {
                personTaxId.setTextError(true)
                valid = false
            }
            // Italian tax code (codice fiscale) format
            val cf = "^[a-zA-Z]{6}[0-9]{2}[a-zA-Z][0-9]{2}[a-zA-Z][0-9]{3}[a-zA-Z]$"
            val pattern = Regex(cf)
            // The format check also runs on an empty tax id, which then gets both the error flag
            // and red text. A mismatch is shown only by colour. The pattern needs exactly 16
            // characters, for example "ABCDEF12G34H567I": six letters, two digits, a letter, two
            // digits, a letter, three digits, a letter, in either case.
            if (!pattern.matches(personTaxId.text!!)) {
                personTaxId.setTextColor(resources.getColor(R.color.ita_red))
                valid = false
            } else {
                personTaxId.setTextColor(resources.getColor(R.color.ama_blue_semi))
            }
            if (personEmail.text!!.toString().length == 0) {
                personEmail.setTextError(true)
                valid = false
            }
            if (personAddress.text!!.toString().length == 0) {
                personAddress.setTextError(true)
                valid = false
            }
            if (personCap.text!!.toString().length == 0) {
                personCap.setTextError(true)
                valid = false
            }
            if (personCity.text!!.toString().length == 0) {
                personCity.setTextError(true)
                valid = false
            }

        return valid
    }
    /**
     * The item's label becomes the code sent in the request, and its detail becomes the text shown
     * in the field.
     */
    override fun onItemPicked(viewID: Int, position: Int, keyValue: SearchItem) {
        // These ids match the ones passed to the ActionClickListeners. Any other id leaves the
        // codes unchanged and keeps the picker open; a pick pops the list back to the form.
        if (viewID == R.id.lin_agency_nazionality) {
            agencyNationCode = keyValue.label
            agencyNationality?.setText(keyValue.detail)
            activity?.supportFragmentManager?.popBackStack()
        }
        if (viewID == R.id.lin_person_nazionality) {
            personNationCode = keyValue.label
            personNationality?.setText(keyValue.detail)
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The finally block makes onClick_EXIT run even when submitBilling throws, so every ENTER is
     * paired with an EXIT.
     */
    private fun onSubmitClick(view: View) {

        Callback.onClick_ENTER(view)
        try {
            submitBilling(view)
        } finally {
            Callback.onClick_EXIT()
        }

    }

    private fun onPersonSwitchClick(view: View) {

        Callback.onClick_ENTER(view)
        try {
            selectPersonMode(view)
        } finally {
            Callback.onClick_EXIT()
        }


    }
    private fun onAgencySwitchClick(view: View) {

        Callback.onClick_ENTER(view)
        try {
            selectAgencyMode(view)
        } finally {
            Callback.onClick_EXIT()
        }


    }

    /**
     * Nothing is sent and no progress is shown when the active form fails validation. Both
     * branches convert travelInfo.tickets through toTicketRequest; null tickets give an empty
     * list.
     */
    private fun submitBilling(view: View) {

        if (personMode) {
            if (validatePersonFields()) {
                val billingTickets: ArrayList<TicketRequest> = ArrayList()
                if (travelInfo?.tickets != null) {
                    for (ticket in travelInfo?.tickets!!) {
                        billingTickets.add(ticket.toTicketRequest())
                    }
                }
                // The arguments are positional. The person form fills slots 1, 3, 4, 7, 9, 12 and
                // 15 (cap, email, address, city, nation code, name, tax id), with empty strings
                // elsewhere and the tickets last. Moving any value changes the field it is sent
                // as.
                val billingRequest = SendDataBillingRequest(
                        personCap.text.toString(),
                        "",
                        personEmail.text.toString(),
                        personAddress.text.toString(),
                        "",
                        "",
                        personCity.text.toString(),
                        "",
                        personNationCode,
                        "",
                        "",
                        personName.text.toString(),
                        "",
                        "",
                        personTaxId.text.toString(),
                        "",
                        "",
                        billingTickets
                )

                // The progress is shown before the call, and handleSendResult is where it is
                // hidden again.
                val activity = activity as BillingActivity
                activity.showProgress()
                // Sends only while the fragment has a context; the response arrives through the
                // LiveData watched in observeViewModel.
                context?.let { viewModel.sendBillingData(billingRequest, it) }
            }
        } else {
            if (validateAgencyFields()) {
                val billingTickets: ArrayList<TicketRequest> = ArrayList()
                if (travelInfo?.tickets != null) {
                    for (ticket in travelInfo?.tickets!!) {
                        billingTickets.add(ticket.toTicketRequest())
                    }
                }

                // The agency layout differs from the person one: the tax id goes in slot 13
                // instead of 15, and the owner fills slot 17.
                val billingRequest = SendDataBillingRequest(
                        agencyCap.text.toString(),
                        "",
                        agencyEmail.text.toString(),
                        agencyAddress.text.toString(),
                        "",
                        "",
                        agencyCity.text.toString(),
                        "",
                        agencyNationCode,
                        "",
                        "",
                        agencyName.text.toString(),
                        agencyTaxId.text.toString(),
                        "",
                        "",
                        "",
                        agencyOwner.text.toString(),
                        billingTickets
                )
                val activity = activity as BillingActivity
                activity.showProgress()
                // Same send path as the person branch; the result reaches handleSendResult.
                context?.let { viewModel.sendBillingData(billingRequest,it) }
            }
        }
    }

    /**
     * The clicked view is not used; this only delegates to showPersonMode.
     */
    private fun selectPersonMode(view: View) {
        showPersonMode()
    }

    private fun selectAgencyMode(view: View) {
        showAgencyMode()
    }
    /**
     * Scrolls to the top only when coming from agency mode, so a repeated tap on the active switch
     * keeps the scroll position. It then shows the person marker and container and hides the
     * agency ones.
     */
    private fun showPersonMode() {
        if (!personMode) {
            scrollView?.scrollTo(0, 0)
        }
        personSwitchText?.setTextColor(resources.getColor(R.color.ama_blue_semi))
        agencySwitchText?.setTextColor(resources.getColor(R.color.ama_gray_semi_dark))

        personSwitchSelected?.setVisibility(View.VISIBLE)
        agencySwitchSelected?.setVisibility(View.GONE)

        llPhysicalPersonContainer.setVisibility(View.VISIBLE)
        llAgencyContainer.setVisibility(View.GONE)

        personMode = true
    }

    /**
     * Mirror of showPersonMode: scrolls to the top only when leaving person mode, then shows the
     * agency side and clears personMode.
     */
    private fun showAgencyMode() {
        if (personMode) {
            scrollView?.scrollTo(0, 0)
        }

        personSwitchText?.setTextColor(resources.getColor(R.color.ama_gray_semi_dark))
        agencySwitchText?.setTextColor(resources.getColor(R.color.ama_blue_semi))

        personSwitchSelected?.setVisibility(View.GONE)
        agencySwitchSelected?.setVisibility(View.VISIBLE)

        llPhysicalPersonContainer.setVisibility(View.GONE)
        llAgencyContainer.setVisibility(  View.VISIBLE)

        personMode = false
    }

    /**
     * Observing with viewLifecycleOwner ties the observer to the current view, so it stops when
     * that view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.sendDataResponse().observe(viewLifecycleOwner, Observer<SendDataBillingResponse?> { result ->
            handleSendResult(result)
        })
    }

    /**
     * Every path first hides the progress shown in submitBilling. Error details are joined one per
     * line, each using detail, else title, else an empty string.
     */
    private fun handleSendResult(result: SendDataBillingResponse?) {
        (activity as BillingActivity).hideProgress()

        // A null response shows the generic error, an answer with errors shows their details, and
        // any other answer is a success.
        if (result == null) {
            (activity as BillingActivity).showErrorDialog(
                    activity,
                    resources.getString(R.string.generic_error)
            )

        } else if (!result.errors.isNullOrEmpty()) {
            (activity as BillingActivity).showErrorDialog(activity, result.errors.joinToString("\n") { it.detail ?: it.title ?: "" })
        } else {
            (activity as BillingActivity).showErrorDialog(
                    activity,
                    resources.getString(R.string.successful_request))
            // On success the form leaves the back stack at once, after the success dialog is
            // requested through showErrorDialog.
            fragmentManager?.popBackStackImmediate()
        }
    }


}
