/*
 * Shows a check-in search form with two tabs, one for a PNR or ticket number and one for a
 * frequent flyer number, and opens a web view with the entered identifier and last name. Selecting
 * a tab assigns selectedSearchType, whose observer rebuilds the shared first and third inputs for
 * that type. Leaving a tab copies its fields into savedInputs under that tab's own keys, and each
 * rebuild refills the fields from there. startSearch writes savedInputs and selects the tab from
 * code. setupTabs must run only after the view exists, since every step looks views up through
 * requireView.
 */
package app.checkin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import midaNo.mobile.R.id as ViewIds
import app.flight2.InputValidator
import app.flight5.BaseToolbarFragment
import app.flight5.NavigationController
import app.loyalty.profile.SalesforceWebService
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import com.dynatrace.android.callback.Callback
import com.google.android.material.tabs.TabLayout
import com.norbera.mobile.webview.CentralizedWebviewActivity
import airline.mobile.R
import com.app.mobile.customviews.InputTextView
import com.app.mobile.home.HomeActivity
import java.util.Locale
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CheckinSearchFragment : BaseToolbarFragment() {

    /**
     * Remembered field values, keyed by the companion constants. The two tabs use separate
     * last-name keys, so switching tabs never carries a last name across. A missing key is read
     * back as an empty string.
     */
    private val savedInputs = HashMap<String, String>()

    // Every change of the search type rebuilds the form for that type.
    private var selectedSearchType by object : ObservableProperty<SearchTypes>(SearchTypes.PNR) {
        // ObservableProperty calls afterChange on every assignment, even when the value is
        // unchanged, so assigning PNR while PNR is current still rebuilds the form.
        override fun afterChange(property: KProperty<*>, oldValue: SearchTypes, newValue: SearchTypes) {
            performSearch()
        }
    }

    /**
     * True only while startSearch runs. While it is set, onTabUnselected skips saveTabInput, so
     * the fields of the tab being left are not copied into savedInputs.
     */
    private var isProgrammaticSelect = false

    // The third input starts out visible, so the reveal animation does not run.
    private var inputHidden = false
    private val tabSelectedListener = TabListener()

    override fun getToolbarTitle(): String = this.resources.getString(R.string.menu_checkin)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBaseLayout(R.layout.fragment_checkin_new_home, NavigationController.ToolbarType.LOGO)
    }

    @SuppressLint("InflateParams")
    private fun getTabView(text: String): TextView {
        val textView = this.layoutInflater.inflate(R.layout.customview_tab, null) as TextView
        textView.text = text
        // tabTextColors is a ColorStateList, so the custom label changes colour with the tab's
        // selected state, like a standard tab label.
        val textColors = this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).tabTextColors
        textView.setTextColor(textColors)
        return textView
    }

    private fun setupTabs() {
        val tabLayout = this.requireView().findViewById<TabLayout>(ViewIds.tabLayout)
        // Removes any tabs already present so that a repeated setup does not stack duplicate tabs.
        tabLayout.removeAllTabs()

        // Tab 0 is PNR and tab 1 is frequent flyer; TabListener and saveTabInput rely on these
        // positions.
        val pnrTab = this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).newTab().setCustomView(this.getTabView(this.getString(R.string.check_in_new_search_tab_pnr)))
        tabLayout.addTab(pnrTab)

        val frequentFlyerTab = this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).newTab().setCustomView(this.getTabView(this.getString(R.string.check_in_new_search_tab_frequent_flyer)))
        tabLayout.addTab(frequentFlyerTab)
        // The listener is attached only after both tabs are added. The automatic selection of the
        // first added tab therefore raises no callback, and the form is built by setSearchType
        // below instead.
        tabLayout.addOnTabSelectedListener(this.tabSelectedListener)

        // For a logged-in user, the frequent flyer number and last name are prefilled into
        // savedInputs; they show up once the frequent flyer form is built.
        if (SalesforceWebService.getInstance().isLoggedIn()) {
            this.fillFrequentFlyerInfo()
        }

        // The enter and exit calls bracket the click, and finally makes the exit call run even if
        // the handler throws.
        this.requireView().findViewById<Button>(ViewIds.searchButton).setOnClickListener { Callback.onClick_ENTER(it); try { onSearchButtonClick(it) } finally { Callback.onClick_EXIT() } }

        // Assigning PNR fires the observer even though PNR is already the initial value, and this
        // builds the PNR form for the first time.
        this.setSearchType(SearchTypes.PNR)

        val checkinFields = listOf<InputTextView>(
            this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput),
            this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput)
        )
        this.attachButtonToggle(checkinFields, this.requireView().findViewById<Button>(ViewIds.searchButton))
    }

    private fun onSearchButtonClick(view: View) {
        this.openWebview()
    }

    private fun fillFrequentFlyerInfo() {
        val instance = SalesforceWebService.getInstance()
        // getTierInfoValue and getUserInfoIfInitialized may return null. Each entry is written
        // only when its value exists, so a missing value leaves the earlier entry untouched.
        val tierInfo = instance.getTierInfoValue()

        if (tierInfo != null) {
            val membershipNumber = tierInfo.membershipNumber

            if (membershipNumber != null) {
                this.savedInputs[SAVED_TAB_INPUT_NUMBER] = membershipNumber
            }
        }

        val userInfo = instance.getUserInfoIfInitialized()

        if (userInfo != null) {
            val userLastName = userInfo.userLastName

            if (userLastName != null) {
                // Locale.ROOT keeps the uppercasing independent of the device language, so doe
                // becomes DOE on every device.
                this.savedInputs[SAVED_TAB_INPUT_LAST_NAME_FREQUENT_FLYER] = userLastName.uppercase(Locale.ROOT)
            }
        }
    }

    /**
     * Runs at the end of each form build, after the saved values are written, so the new form
     * starts without leftover error state.
     */
    private fun resetInputs() {
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).resetError()
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).resetError()
    }

    private fun clearInputFields() {
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).setValueAndLock("")
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).setValueAndLock("")
    }

    private fun clearFrequentFlyerFields() {
        // The entries are blanked rather than removed; showFrequentFlyerForm reads either case as
        // an empty field.
        this.savedInputs[SAVED_TAB_INPUT_NUMBER] = ""
        this.savedInputs[SAVED_TAB_INPUT_LAST_NAME_FREQUENT_FLYER] = ""

        // The visible fields are cleared only while the frequent flyer form is shown, because on
        // the PNR form they hold PNR data that must stay.
        if (this.getSearchType() == SearchTypes.FF) {
            this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).setValueAndLock("")
            this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).setValueAndLock("")
        }
    }

    private fun showFrequentFlyerForm() {
        // Tracked on every rebuild of this form, including rebuilds from startSearch and from
        // reassigning the same type.
        AnalyticsManager.getInstance().trackActivityEvent(this.getActivity(), AnalyticsEvent.ACTION_CHECKIN_FREQUENT_FLYER.value, null)

        // The order matters. First the fields are blanked, then the hint, error text, placeholder,
        // length limit and validation are switched to this type, then the saved values are
        // written, and errors are reset last.
        this.clearInputFields()
        this.revealThirdInput()

        val inputTextView = this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput)
        inputTextView.requestFocus()

        inputTextView.updateHint(this.getString(R.string.check_in_new_search_frequent_flyer_section_first_entry))
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).setError2(this.getString(R.string.checkin_search_volare_error))
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).updatePlaceholder(this.getString(R.string.checkin_search_volare_placeholder))
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).applyMaxLength(8)

        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).validationType = InputValidator.ValidationType.V_FREQUENT_FLYER
        // Both forms give the third input, which is sent as lastName, the same validation type;
        // only the first input's type differs by tab.
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).validationType = InputValidator.ValidationType.V_NOMINATIVE

        // These values come from saveTabInput, fillFrequentFlyerInfo or startSearch; absent keys
        // give empty fields.
        val savedFrequentFlyerNumber = this.savedInputs[SAVED_TAB_INPUT_NUMBER] ?: ""
        val savedFrequentFlyerLastName = this.savedInputs[SAVED_TAB_INPUT_LAST_NAME_FREQUENT_FLYER] ?: ""
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).setValueAndLock(savedFrequentFlyerNumber)
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).setValueAndLock(savedFrequentFlyerLastName)
        this.resetInputs()
    }

    private fun showPnrForm() {
        AnalyticsManager.getInstance().trackActivityEvent(this.getActivity(), AnalyticsEvent.ACTION_CHECKIN_PNR.value, null)

        this.clearInputFields()
        this.revealThirdInput()

        val inputTextView = this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput)
        inputTextView.requestFocus()

        inputTextView.updateHint(this.getString(R.string.check_in_new_search_pnr_section_first_entry))
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).setError2(this.getString(R.string.checkin_search_pnr_error))
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).updatePlaceholder(this.getString(R.string.checkin_search_pnr_placeholder))
        // null replaces the 8-character limit that the frequent flyer form may have set on the
        // shared first input.
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).applyMaxLength(null)

        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).validationType = InputValidator.ValidationType.V_PNR_OR_TICKET_NUMBER
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).validationType = InputValidator.ValidationType.V_NOMINATIVE

        val savedPnr = this.savedInputs[SAVED_TAB_INPUT_PNR] ?: ""
        val savedLastName = this.savedInputs[SAVED_TAB_INPUT_LAST_NAME] ?: ""
        this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).setValueAndLock(savedPnr)
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).setValueAndLock(savedLastName)
        this.resetInputs()
    }

    /**
     * Every call fires the observer and rebuilds the whole form, even when the type is unchanged.
     */
    private fun setSearchType(type: SearchTypes) {
        this.selectedSearchType = type
    }

    private fun getSearchType(): SearchTypes {
        return this.selectedSearchType
    }

    /**
     * Picks the form builder for the current type; it is called only from the selectedSearchType
     * observer.
     */
    private fun performSearch() {
        when (this.getSearchType()) {
            SearchTypes.PNR -> this.showPnrForm()
            SearchTypes.FF -> this.showFrequentFlyerForm()
            else -> this.showFrequentFlyerForm()
        }
    }

    private fun revealThirdInput() {
        if (!this.inputHidden) {
            return
        }

        this.inputHidden = false
        val animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_down_input_view)
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).visibility = View.VISIBLE
        this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).startAnimation(animation)
    }

    private fun openWebview() {
        // Tracking runs before the intent is built. Each call starts a new activity with the
        // values the fields hold at that moment.
        this.trackSearch()

        val intent = Intent(this.context, CentralizedWebviewActivity::class.java)
        // The third input is sent as lastName and the first as identifier, whatever the search
        // type.
        intent.putExtra("lastName", this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).inputedValue)
        intent.putExtra("identifier", this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).inputedValue)

        // Only the frequent flyer search adds the program extra.
        if (this.getSearchType().name == SearchTypes.FF.name) {
            intent.putExtra("program", "AZ")
        }

        intent.putExtra("flow", "checkin")

        this.startActivity(intent)
    }

    private fun trackSearch() {
        // This when has no else branch, so adding a SearchTypes constant stops compilation here
        // until it gets a value.
        val interactionValue = when (this.getSearchType()) {
            SearchTypes.PNR -> "pnr"
            SearchTypes.FF -> "volare"
        }

        AnalyticsManager.getInstance().trackScreenEvent(this.requireContext(), AnalyticsEvent.ACTION_CHECKIN_SEARCH.value, mapOf("interaction" to interactionValue))
    }

    /**
     * Saves the given values, selects the matching tab and opens the web view in one call, storing
     * the last name under the chosen tab's key. For example, startSearch(FF, frequentFlyer =
     * "12345678", lastname = "DOE") stores both under the frequent flyer keys, selects tab 1 and
     * rebuilds the form from them before openWebview reads the fields.
     */
    fun startSearch(searchType: SearchTypes, pnr: String = "", ticket: String = "", lastname: String = "", frequentFlyer: String = "") {
        this.isProgrammaticSelect = true
        this.savedInputs[if (searchType == SearchTypes.FF) SAVED_TAB_INPUT_LAST_NAME_FREQUENT_FLYER else SAVED_TAB_INPUT_LAST_NAME] = lastname

        when (searchType) {
            SearchTypes.PNR -> {
                this.savedInputs[SAVED_TAB_INPUT_PNR] = pnr
                // getTabAt returns null for a missing tab, and then no selection happens.
                // Selecting the tab that is already selected only reaches onTabReselected, which
                // does nothing.
                this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(0)?.select()
            }
            SearchTypes.FF -> {
                this.savedInputs[SAVED_TAB_INPUT_NUMBER] = frequentFlyer
                this.requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(1)?.select()
            }
        }

        // Assigned again after the tab selection so that the form matches searchType even when the
        // tab was already selected. The observer rebuilds the form once more.
        this.setSearchType(searchType)
        // Cleared before openWebview, so later tab changes by the user save their fields again.
        this.isProgrammaticSelect = false
        this.openWebview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tabs are set up here rather than in onCreateView because setupTabs looks up views
        // through requireView.
        this.setupTabs()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from the web view counts as another screen view.
        AnalyticsManager.getInstance().trackActivityView(this.requireActivity(), AnalyticsEvent.SCREEN_CHECKIN.value)
    }

    override fun onPause() {
        super.onPause()
        // The host must be HomeActivity; the cast throws if the fragment is attached elsewhere.
        val homeActivity = this.activity as HomeActivity
        homeActivity.onFragmentPaused()
    }

    fun refreshFrequentFlyer() {
        // Updates only savedInputs; the visible fields change the next time the frequent flyer
        // form is built.
        this.fillFrequentFlyerInfo()
    }

    fun clearSearchFields() {
        // PNR entries in savedInputs are kept; only frequent flyer data is cleared.
        this.clearFrequentFlyerFields()
    }

    private inner class TabListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) {
                return
            } else {
                // Position 0 maps to PNR and any other position maps to FF. TabLayout reports
                // onTabUnselected for the old tab before this call, so the old tab's fields are
                // saved before the new form blanks them.
                this@CheckinSearchFragment.setSearchType(if (tab.position == 0) SearchTypes.PNR else SearchTypes.FF)
                return
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab == null) {
                return
            } else {
                // Skipped during startSearch, which has already written the values it needs into
                // savedInputs.
                if (!this@CheckinSearchFragment.isProgrammaticSelect) {
                    this@CheckinSearchFragment.saveTabInput(tab.position)
                }
                return
            }
        }

        /**
         * Reselecting a tab leaves the form and its current values as they are.
         */
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * The declaration order matches the tab positions: PNR is tab 0 and FF is tab 1.
     */
    enum class SearchTypes {
        PNR,
        FF
    }

    companion object {
        private const val SAVED_TAB_INPUT_PNR = "PNR"
        private const val SAVED_TAB_INPUT_NUMBER = "frequent flyer number"
        private const val SAVED_TAB_INPUT_LAST_NAME = "lastname"
        private const val SAVED_TAB_INPUT_LAST_NAME_FREQUENT_FLYER = "lastname ff tab"

        /**
         * Tab position of the frequent flyer tab, checked in saveTabInput.
         */
        private const val FF = 1
    }

    /**
     * Leaving the frequent flyer tab keeps the number and its own last name entry.
     */
    private fun saveTabInput(i: Int) {
        // Position 0 saves into the PNR keys; any position other than 0 and FF saves nothing.
        if (i == 0) {
            this.savedInputs[SAVED_TAB_INPUT_PNR] = this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).inputedValue
            this.savedInputs[SAVED_TAB_INPUT_LAST_NAME] = this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).inputedValue
        } else if (i == FF) {
            this.savedInputs[SAVED_TAB_INPUT_NUMBER] = this.requireView().findViewById<InputTextView>(ViewIds.tvFirstInput).inputedValue
            this.savedInputs[SAVED_TAB_INPUT_LAST_NAME_FREQUENT_FLYER] = this.requireView().findViewById<InputTextView>(ViewIds.tvThirdInput).inputedValue
        }
    }
}
