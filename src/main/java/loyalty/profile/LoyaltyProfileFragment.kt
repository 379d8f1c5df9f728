/*
 * Runs the loyalty profile screen: it shows either a guest layout or a member layout, and fills
 * the member layout from ClubCardPresenter. The fragment registers itself as the presenter's view
 * in onCreateView and detaches in onDestroy. In between, onResume asks presenter.isEnrolled() and
 * calls either bindLoggedInState or showWalletSuccess, and the presenter reports back through the
 * ClubCardView overrides such as showTierInfo and showQualifyingProgress. Most taps either start
 * another activity or start a presenter load, with the host HomeActivity's showLoading and
 * hideLoading around it. A separate wallet path serializes a card request with Jackson, sends it
 * through WalletTokenAction, and on the WalletTokenCallback reply opens a save link built from the
 * returned token.
 */
package loyalty.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.midaNo.mobile.GenericWebview
import com.midaNo.mobile.MainWebview
import com.app.mobile.home.HomeActivity
import com.midaNo.mobile.loyalty.login.LoginActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyAdditionalClubCardActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyConsentsActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyDetailAccountActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyProgramAffiliationActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyReferFriendActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyRetroCreditActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyTransactionsActivity
import com.midaNo.mobile.loyalty.profile.view.LoyaltyTransferPointsActivity
import com.dratefen.mobile.model.ita.Error
import com.dratefen.mobile.model.ita.checkin.walletGoogleToken.WalletGoogleTokenResponse
import com.midaNo.mobile.model.ita.loyalty.WalletGoogleVolareCardRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.AffiliationType
import com.midaNo.mobile.model.ita.webservices.salesforce.TierInfo
import app.passenger.LocaleHelper
import app.flight5.BaseToolbarFragment
import app.mobile.R
import midaNo.mobile.R.id as ViewIds
import app.api.action.ApiAction
import wallet.WalletTokenAction
import analytics2.AnalyticsManager
import analytics2.AnalyticsEvent
import prefs.PreferenceStore
import app.club.ClubCardPresenter
import wallet.callback.WalletTokenCallback
import app.flight5.NavigationController
import java.util.Locale

/**
 * Most view fields stay null until onViewCreated or bindLoggedInState assigns them, so every use
 * goes through ?. and does nothing while the field is still unset.
 */
class LoyaltyProfileFragment : BaseToolbarFragment(), ClubCardPresenter.ClubCardView, WalletTokenCallback {

    private var loggedContainer: LinearLayout? = null
    private var guestLayout: ConstraintLayout? = null
    private var accountStatusMatchContainer: ConstraintLayout? = null
    private var tierCard: CardView? = null
    private var retroCreditLayout: ConstraintLayout? = null
    private var availablePointsValue: TextView? = null
    private var qualifyingPointsValue: TextView? = null
    private var availablePointsLayout: LinearLayout? = null
    private var qualifyingPointsLayout: ConstraintLayout? = null
    private var googlePayButton: ImageButton? = null
    private var scrollView: NestedScrollView? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var pointsProgressBar: ProgressBar? = null
    private var pointsPhraseContainer: ConstraintLayout? = null
    private var pointsPhrasePoints: TextView? = null
    private var pointsPhraseNextLevel: TextView? = null
    private var clientServiceLayout: LinearLayout? = null
    private var preferencesLayout: LinearLayout? = null
    private var partnersLayout: LinearLayout? = null
    private var additionalClubCard: CardView? = null
    private var corporateLayout: LinearLayout? = null
    private var pmiLayout: LinearLayout? = null
    private var referFriendLayout: LinearLayout? = null
    private var amexCard: CardView? = null
    private var transferPointsCard: CardView? = null
    private var preferencesTitle: TextView? = null
    private var logoutButton: Button? = null
    private var deleteAccountText: TextView? = null
    private var guestLoginButton: Button? = null
    /**
     * Mirrors presenter.isEnrolled(). It is read in onCreateView and again on each onResume, but
     * only the onResume read picks the layout.
     */
    private var loggedIn = false

    /**
     * Id-to-view cache behind findCachedViewById. onDestroyView empties it through clearViewCache,
     * so no entry outlives the hierarchy it came from.
     */
    override var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Created with the fragment, so it survives view recreation. It holds this fragment as its
     * view from onCreateView until onDestroy calls clearView.
     */
    private val presenter = ClubCardPresenter()

    private fun requestWalletToken() {
        // Returns without sending a request when the host is not HomeActivity, because both the
        // loading indicator and the error alert live on that activity.
        val homeActivity = activity as? HomeActivity ?: return
        homeActivity.showLoading()
        val walletToken: ApiAction = WalletTokenAction(homeActivity, this, null)

        // The locale's language code is uppercased with the device default locale before the
        // presenter builds the body, e.g. "it" becomes "IT". A null language passes through as
        // null.
        val lang = LocaleHelper.getLocale(requireContext()).language
        val uppercaseLang = lang?.uppercase(Locale.getDefault())
        val requestBody: WalletGoogleVolareCardRequest = presenter.buildWalletCardRequest(uppercaseLang)

        val mapper = ObjectMapper()
        // Serialization, setBody and execute share one try, so an exception from any of them goes
        // to onWalletTokenError, which hides the loading indicator shown above.
        try {
            val jsonBody = mapper.writeValueAsString(requestBody)
            walletToken.setBody(jsonBody)
            walletToken.execute()
        } catch (exception: Exception) {
            onWalletTokenError(exception.toString())
        }
    }

    override fun onWalletTokenResponse(response: WalletGoogleTokenResponse?) {
        // A null response, a null token, an empty token and a whitespace-only token all take the
        // error path. Passing this check is what lets openGoogleWallet append the token without
        // meeting null.
        if (response?.token.isNullOrBlank()) {
            onWalletTokenError(null)
            return
        }
        (activity as? HomeActivity)?.hideLoading()
        openGoogleWallet(response)
    }

    /**
     * The message argument is ignored. Every wallet failure hides the loading indicator and shows
     * the same connection-error alert with a single OK button.
     */
    override fun onWalletTokenError(message: String?) {
        (activity as? HomeActivity)?.hideLoading()
        (activity as? HomeActivity)?.showAlert(
            null,
            getString(R.string.errore_connessione_new),
            getString(R.string.ok_label),
            null,
            null,
            null
        )
    }

    /**
     * Any Error from the action is reported like a token failure, so the user sees one alert for
     * every wallet-token problem.
     */
    override fun onError(error: Error?) {
        onWalletTokenError(null)
    }

    /**
     * Fills the loyalty card in the wallet bottom sheet. The background and text colour come from
     * the presenter; the name and the membership number are each written to two text views, and
     * the expiry label to one. A null card turns every step into a no-op, because ?. also skips
     * evaluating the call's arguments.
     */
    private fun bindCardView(view: CardView?) {
        val constraintLayout = view?.findViewById<ConstraintLayout>(R.id.card_container_background)
        constraintLayout?.setBackgroundResource(presenter.getCardBackgroundRes())

        val loyaltyCardUser = view?.findViewById<TextView>(R.id.loyalty_card_user)
        val loyaltyCardNumber = view?.findViewById<TextView>(R.id.loyalty_card_number)
        val loyaltyCardExpire = view?.findViewById<TextView>(R.id.loyalty_card_expire)
        val usernameTv = view?.findViewById<TextView>(R.id.username_tv)
        val corporateTv = view?.findViewById<TextView>(R.id.corporate_tv)
        val userNumberCard = view?.findViewById<TextView>(R.id.user_number_card)

        val textColor = presenter.getCardTextColor()
        loyaltyCardUser?.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        loyaltyCardNumber?.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        loyaltyCardExpire?.setTextColor(ContextCompat.getColor(requireContext(), textColor))

        val userName = presenter.getUserFullName()
        loyaltyCardUser?.text = userName
        usernameTv?.text = userName
        val membershipNumber = presenter.getMembershipNumber()
        loyaltyCardNumber?.text = membershipNumber
        userNumberCard?.text = membershipNumber
        loyaltyCardExpire?.text = presenter.getExpiryLabel()

        // The corporate label is only ever made visible here, never hidden, so its default
        // visibility comes from the layout. The sheet is inflated afresh on each open, so a label
        // shown earlier cannot carry over.
        if (presenter.hasAffiliation()) {
            corporateTv?.text = presenter.getAffiliationLabel()
            corporateTv?.visibility = View.VISIBLE
        }
    }

    /**
     * Re-reads enrollment on every resume, so a change since the last resume (for example after
     * returning from LoginActivity) rebinds the matching layout. The screen-view analytics event
     * is also sent on each resume.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackActivityView(activity, AnalyticsEvent.SCREEN_PROFILE.value)
        loggedIn = presenter.isEnrolled()

        if (loggedIn) {
            bindLoggedInState()
        } else {
            showWalletSuccess()
        }
    }

    /**
     * Stores the views that presenter callbacks write to. Callbacks arriving after this point find
     * them; any arriving earlier meet null fields and do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loggedContainer = view.findViewById(R.id.loyalty_profile_logged_container)
        guestLayout = view.findViewById(R.id.loyalty_profile_guest)

        val availablePointsLabel = view.findViewById<TextView>(R.id.id_punti_disponibili_label)
        availablePointsValue = view.findViewById(R.id.id_punti_disponibili_value)
        val qualifyingPointsLabel = view.findViewById<TextView>(R.id.id_punti_qualificanti_label)
        qualifyingPointsValue = view.findViewById(R.id.id_punti_qualificanti_value)
        tierCard = view.findViewById(R.id.account_tier_card)
        retroCreditLayout = view.findViewById(R.id.account_retro_credit)
        googlePayButton = view.findViewById(R.id.account_loyalty_card_googlepay)
        scrollView = view.findViewById(R.id.profile_scrollview)
        pointsProgressBar = view.findViewById(R.id.punti_qualificanti_progress_bar)
        pointsPhraseContainer = view.findViewById(R.id.punti_qualificanti_phrase_container)
        pointsPhrasePoints = view.findViewById(R.id.id_punti_qualificanti_phrase_points)
        pointsPhraseNextLevel = view.findViewById(R.id.id_punti_qualificanti_phrase_next_level)
        additionalClubCard = view.findViewById(R.id.fragment_profile_additional_club_card)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here, rather than in onDestroy, keeps findCachedViewById from returning views
        // of a destroyed hierarchy once the fragment's view is recreated.
        clearViewCache()
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, so it stops addressing this fragment
        // while the fragment is still valid.
        presenter.clearView()
        super.onDestroy()
    }

    override fun clearViewCache() { viewCache.clear() }

    /**
     * Returns the cached view for the id; otherwise it searches the current root view and caches a
     * hit. Misses are not cached, so a view that appears later is still found. Returns null when
     * there is no root view or the id is absent.
     */
    fun findCachedViewById(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView
        val foundView = view?.findViewById<View>(id) ?: return null
        viewCache[id] = foundView
        return foundView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // setView runs before inflation so the presenter already holds its view when the later
        // lifecycle callbacks start. The root view comes from the base class with a logo toolbar.
        presenter.setView(this)
        loggedIn = presenter.isEnrolled()
        return inflateBaseLayout(R.layout.loyalty_profile, NavigationController.ToolbarType.LOGO)
    }

    /**
     * Shows the member layout, asks the presenter for each section, then wires every row's click
     * listener. Runs on each resume while enrolled, so listeners are reassigned each time rather
     * than added.
     */
    fun bindLoggedInState() {
        guestLayout?.visibility = View.GONE
        scrollView?.visibility = View.VISIBLE

        // This must be assigned before notifyStatusMatch, because showStatusMatch only writes
        // through this reference.
        accountStatusMatchContainer = view?.findViewById(R.id.account_status_match_container)

        // The !! makes rules_link a precondition of the member layout: if that view is missing,
        // this throws and nothing below is bound.
        findCachedViewById(ViewIds.rules_link)!!.setOnClickListener { openRulesLink(it) }

        view?.findViewById<TextView>(R.id.tier_user_name)?.text = presenter.getUserFullName()
        view?.findViewById<TextView>(R.id.user_email)?.text = presenter.getUserEmail()

        // Each notify or check call covers one section of the member screen. Callbacks such as
        // showAffiliationPrompt, showAffiliationMissing and showAdditionalCardActive only ever
        // make views visible and never hide them again, so the hidden default comes from the
        // layout.
        presenter.notifyTierInfo()
        presenter.notifyPointsBalance()
        presenter.notifyQualifyingBalance()
        presenter.notifyQualifyingPoints()
        presenter.showAffiliationPrompt()
        presenter.checkAdditionalClubCard()
        presenter.notifyStatusMatch()
        presenter.notifyAccountFlag()
        presenter.notifyWalletEnabled()
        presenter.showAffiliationMissing()

        view?.findViewById<CardView>(R.id.personal_data_card)?.setOnClickListener { onPersonalDataTapped(it) }

        preferencesLayout = view?.findViewById(R.id.account_myloyalty_preferences)
        preferencesLayout?.setOnClickListener { onPreferencesTapped(it) }

        corporateLayout = view?.findViewById(R.id.myloyalty_corporate)
        corporateLayout?.setOnClickListener { onCorporateTapped(it) }

        pmiLayout = view?.findViewById(R.id.myloyalty_pmi)
        pmiLayout?.setOnClickListener { onPmiTapped(it) }

        referFriendLayout = view?.findViewById(R.id.myloyalty_refer_friend)
        referFriendLayout?.setOnClickListener { onReferFriendTapped(it) }

        // The title is looked up inside preferencesLayout because the same id,
        // profile_account_text, is reused in other rows, such as the retro-credit row in
        // showConsentForm.
        preferencesTitle = preferencesLayout?.findViewById(R.id.profile_account_text)
        preferencesTitle?.text = getString(R.string.profile_logged_preferences_title)

        partnersLayout = view?.findViewById(R.id.myloyalty_partners)
        partnersLayout?.setOnClickListener { onPartnersTapped(it) }

        view?.findViewById<CardView>(R.id.loyalty_transaction)?.setOnClickListener { onTransactionsTapped(it) }

        logoutButton = view?.findViewById(R.id.account_loyalty_logout)
        logoutButton?.setOnClickListener { onLogoutTapped(it) }

        deleteAccountText = view?.findViewById(R.id.profile_delete_account)
        deleteAccountText?.setOnClickListener { onDeleteAccountTapped(it) }

        clientServiceLayout = view?.findViewById(R.id.account_client_service)
        clientServiceLayout?.setOnClickListener { onClientServiceTapped(it) }

        availablePointsLayout = view?.findViewById(R.id.id_punti_disponibili)
        availablePointsLayout?.setOnClickListener { showNonQualifyingPointsInfo(it) }

        qualifyingPointsLayout = view?.findViewById(R.id.id_punti_qualificanti)
        qualifyingPointsLayout?.setOnClickListener { showQualifyingPointsInfo(it) }

        guestLayout?.visibility = View.GONE
        // The guest layout was already hidden at the top; the logged container is revealed only
        // after the listeners above are in place.
        loggedContainer?.visibility = View.VISIBLE

        view?.findViewById<ConstraintLayout>(R.id.request_point_container)?.setOnClickListener { onRequestPointClick(it) }
        view?.findViewById<ConstraintLayout>(R.id.loyalty_card_details)?.setOnClickListener { onLoyaltyCardClick(it) }
        additionalClubCard?.setOnClickListener { onAdditionalClubCardClick(it) }

        // Resets the scroll position, so each rebind, including the one on every resume, starts at
        // the top.
        scrollView?.scrollTo(0, 0)

        amexCard = view?.findViewById(R.id.fragment_profile_amex)
        amexCard?.setOnClickListener { onAmexCardClick(it) }

        transferPointsCard = view?.findViewById(R.id.fragment_profile_transfer_points)
        transferPointsCard?.setOnClickListener { onTransferPointsClick(it) }
    }

    private fun onClientServiceTapped(view: View) {
        val activity = getActivity() ?: return
        val bottomSheet = ClientServiceSheet()
        // The sheet is shown through the activity's supportFragmentManager under a fixed tag.
        bottomSheet.show(activity.supportFragmentManager, "client_service_bottom_sheet")
    }

    /**
     * Does nothing outside HomeActivity. Otherwise the loading indicator stays up until a later
     * hideLoading, such as from showConsentsSaved or showError.
     */
    private fun onPreferencesTapped(view: View) {
        val homeActivity = activity as? HomeActivity
        if (homeActivity != null) {
            homeActivity.showLoading()
            presenter.fetchConsents()
        }
    }

    /**
     * Only runs when hosted by HomeActivity. The enum constant's name goes in the "type" extra;
     * that extra is the only difference from onPmiTapped, which opens the same activity.
     */
    private fun onCorporateTapped(view: View) {
        val activity = getActivity() ?: return
        if (activity is HomeActivity) {
            val intent = Intent(this.requireContext(), LoyaltyProgramAffiliationActivity::class.java).apply {
                putExtra("type", AffiliationType.CORPORATE.name)
            }
            this.startActivity(intent)
        }
    }

    private fun onPmiTapped(view: View) {
        val activity = getActivity() ?: return
        if (activity is HomeActivity) {
            val intent = Intent(this.requireContext(), LoyaltyProgramAffiliationActivity::class.java).apply {
                putExtra("type", AffiliationType.PMI.name)
            }
            this.startActivity(intent)
        }
    }

    private fun onReferFriendTapped(view: View) {
        (activity as? HomeActivity)?.showLoading()
        // The loading indicator is shown before the presenter call, and showWalletPass or showError
        // hides it again.
        presenter.refreshAccountStatus()
    }

    /**
     * GenericWebview receives the page in "url" and its title in "toolbar_title". The Amex card
     * and the status-match link use the same pair of extras.
     */
    private fun onPartnersTapped(view: View) {
        val intent = Intent(requireContext(), GenericWebview::class.java)
        intent.putExtra("url", getString(R.string.profile_logged_partners_url))
        intent.putExtra("toolbar_title", getString(R.string.profile_partners_label))
        startActivity(intent)
    }

    private fun onLogoutTapped(view: View) {
        showLogoutDialog()
    }

    /**
     * The positive button hands the host activity, when present, to presenter.launchWallet; the
     * negative button only dismisses the dialog.
     */
    private fun showLogoutDialog() {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.profile_account_logout_confirm_popup))
            .setPositiveButton(getString(R.string.profile_account_family_pref_yes)) { _, _ ->
                (activity)?.let { presenter.launchWallet(it) }
            }
            .setNegativeButton(getString(R.string.checkin_customize_back_popup_negative_button)) { _, _ -> }
            .show()
    }

    private fun onDeleteAccountTapped(view: View) {
        showDeleteAccountDialog()
    }

    private fun showDeleteAccountDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.profile_account_delete_alert_title))
            .setMessage(getString(R.string.profile_account_delete_alert_description))
            .setPositiveButton(getString(R.string.profile_account_delete_alert_confirm)) { _, _ ->
                (activity)?.let { presenter.launchWallet(it) }
                val intent = Intent(activity, MainWebview::class.java)
                intent.putExtra("url", presenter.getAuthToken())
                startActivity(intent)
            }
            .setNegativeButton(getString(R.string.profile_account_delete_alert_cancel)) { _, _ -> }
            .show()
    }

    /**
     * Guest state: hides the member scroll view and shows the guest layout. It wires the
     * discover-more link to open the registration page through ACTION_VIEW and the login button to
     * LoginActivity, and calls NavigationController.resetSearch on each guest bind.
     */
    override fun showWalletSuccess() {
        scrollView?.visibility = View.GONE
        guestLayout?.visibility = View.VISIBLE
        val url = resources.getString(R.string.profile_registration_myloyalty_discover_more_url)
        // The cast is to a nullable type, so a missing container leaves the discover-more link
        // without a listener instead of throwing.
        val registrationLayout = findCachedViewById(ViewIds.guest_registration_container) as ConstraintLayout?
        val discoverMoreView = registrationLayout?.findViewById<TextView>(R.id.myloyalty_registration_discover_more)
        discoverMoreView?.setOnClickListener {
            openDiscoverMoreUrl(url, it)
        }

        guestLoginButton = view?.findViewById(R.id.profile_guest_login_button)
        guestLoginButton?.setOnClickListener {
            openLoginScreen(it)
        }

        NavigationController.resetSearch()
    }

    override fun getToolbarTitle(): String = getString(R.string.profile_toolbar_name)

    /**
     * Shared failure callback: stops any refresh spinner, hides the host's loading indicator and
     * shows a short toast with the connection-error text.
     */
    override fun showError() {
        swipeRefresh?.isRefreshing = false
        var activity = activity
        if (activity is HomeActivity) {
            (activity as HomeActivity?)!!.hideLoading()
        }
        Toast.makeText(requireContext(), getString(R.string.errore_connessione_new), Toast.LENGTH_SHORT).show()
    }

    /**
     * Both balances are formatted by presenter.formatPoints, which also receives null when no
     * balance is given.
     */
    override fun showPointsBalance(points: Double?) {
        availablePointsValue?.text = presenter.formatPoints(points)
    }

    override fun showQualifyingBalance(points: Double?) {
        qualifyingPointsValue?.text = presenter.formatPoints(points)
    }

    /**
     * The tier card reuses the presenter's card background, text colour and membership number, so
     * it matches the wallet sheet card.
     */
    override fun showTierInfo(tierInfo: TierInfo) {
        tierCard?.visibility = View.VISIBLE
        val cardBackground = tierCard?.findViewById<ConstraintLayout>(R.id.account_tier_card_background)
        cardBackground?.setBackgroundResource(presenter.getCardBackgroundRes())

        val loyaltyCardNumber = view?.findViewById<TextView>(R.id.loyalty_card_number)
        loyaltyCardNumber?.text = presenter.getMembershipNumber()

        val loyaltyLevelName = view?.findViewById<TextView>(R.id.loyalty_level_name)
        loyaltyLevelName?.text = presenter.getTierLabel()
        val textColor = ContextCompat.getColor(requireContext(), presenter.getCardTextColor())
        loyaltyCardNumber?.setTextColor(textColor)
        loyaltyLevelName?.setTextColor(textColor)
    }

    /**
     * The non-null cast throws if the cached lookup returns null or a view that is not a
     * LinearLayout, so the layout must contain this id whenever the callback can fire.
     */
    override fun showAffiliationPrompt() {
        (findCachedViewById(ViewIds.affiliation_prompt) as LinearLayout).visibility = View.VISIBLE
    }

    override fun showAffiliationMissing() {
        (findCachedViewById(ViewIds.affiliation_missing) as LinearLayout).visibility = View.VISIBLE
    }

    private fun onRequestPointClick(view: View) {
        openRetroCredit()
    }

    /**
     * Hides any loading indicator first, so the info alert is not shown underneath it.
     */
    private fun showNonQualifyingPointsInfo(view: View) {
        val activity = activity ?: return
        if (activity is HomeActivity) {
            activity.hideLoading()
            activity.showAlert(null, getString(R.string.profile_non_qualifying_points_info_popup), getString(R.string.ok_label), null, null, null)
        }
    }

    private fun showQualifyingPointsInfo(view: View) {
        val activity = activity ?: return
        if (activity is HomeActivity) {
            activity.hideLoading()
            activity.showAlert(null, getString(R.string.profile_qualifying_points_info_popup), getString(R.string.ok_label), null, null, null)
        }
    }

    /**
     * The progress bar counts in whole points: both doubles are truncated by toInt. Example: max
     * 30000.0 and qualifying 12500.0 give max 30000, progress 12500, and a phrase showing 17500
     * points still needed.
     */
    override fun showQualifyingProgress(tierQualifyingPoints: Double, tierLevelMax: Double, nextTierName: String) {
        pointsProgressBar?.visibility = View.VISIBLE
        pointsPhraseContainer?.visibility = View.VISIBLE
        pointsProgressBar?.max = tierLevelMax.toInt()
        pointsProgressBar?.progress = tierQualifyingPoints.toInt()
        val pointsToAdd = tierLevelMax - tierQualifyingPoints
        pointsPhrasePoints?.text = presenter.formatPoints(pointsToAdd)
        // The tier name is uppercased with the root locale and everything up to and including
        // "CLUB " is removed, so "club silver" shows "SILVER". A name without "CLUB " is shown
        // whole, in upper case.
        pointsPhraseNextLevel?.text = nextTierName.uppercase(Locale.ROOT).substringAfter("CLUB ")
    }

    override fun showProgressError() {
        // Hides both progress views, so a failed load leaves no bar or phrase from an earlier
        // bind.
        pointsProgressBar?.visibility = View.GONE
        pointsPhraseContainer?.visibility = View.GONE
    }

    override fun showAdditionalCardActive() {
        additionalClubCard?.visibility = View.VISIBLE
    }

    private fun onAdditionalClubCardClick(view: View) {
        val intent = Intent(requireActivity(), LoyaltyAdditionalClubCardActivity::class.java)
        startActivity(intent)
    }

    /**
     * Reveals the retro-credit row and makes it open LoyaltyRetroCreditActivity, the same target
     * as the request-point container.
     */
    override fun showConsentForm() {
        retroCreditLayout?.visibility = View.VISIBLE
        retroCreditLayout?.setOnClickListener {
            onRetroCreditClick(it)
        }
        // Scoped to retroCreditLayout because profile_account_text is also the title id inside
        // preferencesLayout; a lookup from the root would hit whichever of the two comes first.
        retroCreditLayout?.findViewById<TextView>(R.id.profile_account_text)?.let {
            it.text = getString(R.string.profile_account_retro_credit_button)
        }
    }

    private fun onLoyaltyCardClick(view: View) {
        showWalletSheet()
    }

    private fun onAmexCardClick(view: View) {
        val intent = Intent(activity, GenericWebview::class.java)
        intent.putExtra("url", getString(R.string.profile_amex_url))
        intent.putExtra("toolbar_title", getString(R.string.profile_amex_label))
        startActivity(intent)
    }

    private fun onTransferPointsClick(view: View) {
        presenter.loadTransferPointsInfo()
    }

    private fun onRetroCreditClick(view: View) {
        openRetroCredit()
    }

    private fun openRetroCredit() {
        startActivity(Intent(requireContext(), LoyaltyRetroCreditActivity::class.java))
    }

    override fun hideLoading() {
        (activity as? HomeActivity)?.hideLoading()
    }

    override fun showProfileLoading() {
        (activity as? HomeActivity)?.showLoading()
    }

    /**
     * Hides the host's loading indicator before leaving, so it is not still covering the screen
     * when the user comes back.
     */
    override fun showAccountActivated() {
        (activity as? HomeActivity)?.hideLoading()
        startActivity(Intent(requireContext(), LoyaltyDetailAccountActivity::class.java))
    }

    override fun showConsentsSaved() {
        (activity as? HomeActivity)?.hideLoading()
        startActivity(Intent(requireContext(), LoyaltyConsentsActivity::class.java))
    }

    /**
     * Hides the indicator before starting the refer-friend screen, so it is gone when the user
     * returns.
     */
    override fun showWalletPass() {
        (activity as? HomeActivity)?.hideLoading()
        startActivity(Intent(requireContext(), LoyaltyReferFriendActivity::class.java))
    }

    private fun handleGooglePayClick(view: View) {
        requestWalletToken()
    }

    /**
     * One of two entry points to requestWalletToken. The other is the button in the wallet bottom
     * sheet, through handleGooglePayClick.
     */
    override fun showWalletEnabled() {
        googlePayButton?.visibility = View.VISIBLE
        googlePayButton?.setOnClickListener {
            requestWalletToken()
        }
    }

    /**
     * Builds the save link by appending the token to the base string from resources: base B plus
     * token T gives BT. The save analytics event is logged before the viewer is started.
     */
    private fun openGoogleWallet(walletGoogleTokenResponse: WalletGoogleTokenResponse?) {
        val url = getString(R.string.save_google_pay_wallet_baseurl) + walletGoogleTokenResponse?.token
        val walletIntent = Intent(Intent.ACTION_VIEW)
        walletIntent.data = Uri.parse(url)
        AnalyticsManager.getInstance().trackActivityEvent(requireActivity(), AnalyticsEvent.ACTION_SAVE_GOOGLE_WALLET.value, null)
        startActivity(walletIntent)
    }

    override fun showTransferPointsSuccess() {
        val intent = Intent(requireContext(), LoyaltyTransferPointsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Only logs analytics: true logs the member-get-member success event and false the error
     * event; no view state changes.
     */
    override fun setWalletButtonEnabled(enabled: Boolean) {
        AnalyticsManager.getInstance().trackActivityEvent(requireActivity(), if (enabled) AnalyticsEvent.ACTION_MEMBER_GET_MEMBER_SUCCESS.value else AnalyticsEvent.ACTION_MEMBER_GET_MEMBER_ERROR.value, null)
    }

    override fun showTransactions() {
        (activity as? HomeActivity)?.hideLoading()
        startActivity(Intent(requireContext(), LoyaltyTransactionsActivity::class.java))
    }

    private fun onTransactionsTapped(view: View) {
        (activity)?.let { if (it is HomeActivity) it.showLoading() }
        presenter.loadTransactions()
    }

    override fun showStatusMatch(url: String, title: String, description: String) {
        accountStatusMatchContainer?.findViewById<TextView>(R.id.account_status_match_title)?.let {
            it.text = title
        }
        accountStatusMatchContainer?.findViewById<TextView>(R.id.account_status_match_description)?.let {
            it.text = description
        }
        // Each call replaces the click listener, so the container always opens the latest url,
        // with the latest title as toolbar text.
        accountStatusMatchContainer?.setOnClickListener {
            openGenericUrl(it, url, title)
        }
        accountStatusMatchContainer?.visibility = View.VISIBLE
    }

    private fun openGenericUrl(view: View, url: String, title: String) {
        val intent = Intent(requireContext(), GenericWebview::class.java)
        intent.putExtra("url", url)
        intent.putExtra("toolbar_title", title)
        startActivity(intent)
    }

    private fun onPersonalDataTapped(view: View) {
        presenter.loadAccountDetail()
    }

    /**
     * Builds a fresh bottom sheet on each tap: the loyalty card filled by bindCardView, a close
     * icon, and an add-to-wallet button that starts the token request.
     */
    private fun showWalletSheet() {
        val dialog = BottomSheetDialog(requireContext(), R.style.ProfileBottomSheet)
        val sheetView = layoutInflater.inflate(R.layout.profile_bottom_sheet_dialog, null)
        sheetView.background = ContextCompat.getDrawable(requireContext(), R.drawable.bottom_sheet_rounded)

        val cardBack = sheetView.findViewById<ImageView>(R.id.dialog_close_icon)
        cardBack?.setOnClickListener { dismissDialog(dialog, it) }

        // The inflated view has no parent, so rootView is the view itself. The layout's root must
        // therefore be a CardView, or this cast throws.
        val loyaltyCard = sheetView.rootView as CardView
        bindCardView(loyaltyCard)

        val walletButton = sheetView.findViewById<ImageView>(R.id.account_loyalty_card_googlepay)
        // The stored language defaults to "it". Any other value, including an unknown one, gets
        // the English wallet button image.
        val curLang = PreferenceStore.getString(requireContext(), "user_pref", "language", "it")
        walletButton?.setImageResource(if (curLang == "it") R.drawable.ic_it_add_to_google_wallet_button else R.drawable.ic_en_add_to_google_wallet_button)
        walletButton?.setOnClickListener { handleGooglePayClick(it) }

        // Back press and outside taps do not dismiss the sheet, so the close icon is the way out.
        dialog.setCancelable(false)
        dialog.setContentView(sheetView)
        dialog.show()
    }

    private fun dismissDialog(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }

    private fun openLoginScreen(view: View) {
        startActivity(Intent(requireContext(), LoginActivity::class.java))
    }

    private fun openDiscoverMoreUrl(discoverMoreUrl: String, view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(discoverMoreUrl))
        startActivity(browserIntent)
    }

    /**
     * Opens the rules page in whatever app handles ACTION_VIEW for the URI, not in GenericWebview.
     */
    private fun openRulesLink(view: View) {
        val url = getString(R.string.profile_rules_link)
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }
}
