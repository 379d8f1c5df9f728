/*
 * Drives the club-card screen by reading tier, account and user data cached in
 * SalesforceWebService and SalesforceSession and passing it to a ClubCardView. Most notify and
 * getter methods are synchronous and use the cached values. fetchConsents, loadTransferPointsInfo
 * and loadTransactions enqueue remote calls, store the result back into SalesforceSession, and
 * then signal the view. Nothing reaches a view until setView is called, and after clearView any
 * pending callbacks do nothing because every view call is null-safe. Card styling and expiry rules
 * depend on resolveTier from TierResolver.
 */
package app.club

import android.app.Activity
import app.loyalty.profile.SalesforceClient
import app.loyalty.profile.SalesforceSession
import app.loyalty.profile.SalesforceWebService
import app.passenger.AppConfigHelper
import app.passenger.NonDispFormatter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.fasterxml.jackson.databind.ObjectMapper
import com.dratefen.mobile.loyalty.profile.model.AccountDetail
import com.midaNo.mobile.model.ita.loyalty.WalletGoogleVolareCardRequest
import com.midaNo.mobile.model.ita.webservices.salesforce.Consents
import com.midaNo.mobile.model.ita.webservices.salesforce.TierInfo
import com.midaNo.mobile.model.ita.webservices.salesforce.Transaction
import com.midaNo.mobile.model.ita.webservices.salesforce.Transactions
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsInfoResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import midaNo.mobile.R

class ClubCardPresenter : TierResolver() {

    /**
     * The screen implements these callbacks, and the presenter only calls them, never reads from
     * the view.
     */
    interface ClubCardView {
        fun showWalletEnabled()
        fun showTierInfo(tierInfo: TierInfo)
        fun showQualifyingProgress(currentPoints: Double, targetPoints: Double, tierLabel: String)
        fun showProgressError()
        fun showConsentForm()
        fun showStatusMatch(imageUrl: String, title: String, description: String)
        fun showAffiliationPrompt()
        fun showAffiliationMissing()
        fun showPointsBalance(pointsBalance: Double?)
        fun showQualifyingBalance(qualifyingPoints: Double?)
        fun showError()
        fun setWalletButtonEnabled(enabled: Boolean)
        fun showWalletPass()
        fun showWalletSuccess()
        fun showProfileLoading()
        fun hideLoading()
        fun showConsentsSaved()
        fun showTransactions()
        fun showTransferPointsSuccess()
        fun showAdditionalCardActive()
        fun showAccountActivated()
    }

    /**
     * Stays null outside setView and clearView, so results that arrive then are dropped without
     * error.
     */
    private var view: ClubCardView? = null
    /**
     * Captured once when the presenter is built, so later calls in this class use that same
     * instance.
     */
    private val session = SalesforceWebService.getInstance()

    fun checkAdditionalClubCard() {
        val isActive = SalesforceSession.tierInfo?.isActiveAdditionalClubCardResponse ?: false
        if (isActive) view?.showAdditionalCardActive()
    }

    fun showAffiliationPrompt() {
        if (!hasAffiliation()) view?.showAffiliationPrompt()
    }

    fun showAffiliationMissing() {
        if (!hasAffiliation()) view?.showAffiliationMissing()
    }

    fun notifyWalletEnabled() {
        if (session.getWalletEnabledValue() == true) view?.showWalletEnabled()
    }

    fun notifyTierInfo() {
        val tierCardEnabled = session.getTierCardEnabledValue() ?: false
        val tierInfo = session.getTierInfoValue()

        if (tierCardEnabled && tierInfo != null) {
            view?.showTierInfo(tierInfo)
        }
    }

    /**
     * All three values must be present for the progress bar; if any one is missing the view gets
     * showProgressError.
     */
    fun notifyQualifyingPoints() {
        val currentPoints = session.getTierInfoValue()?.qualifyingPointsBalance
        val targetPoints = session.getTierInfoValue()?.toTierPoints
        val tierLabel = session.getAccountNameValue()

        if (currentPoints != null && targetPoints != null && tierLabel != null) {
            view?.showQualifyingProgress(currentPoints, targetPoints, tierLabel)
        } else {
            view?.showProgressError()
        }
    }

    fun notifyAccountFlag() {
        if (session.getRetroCreditEnabledValue() == true) view?.showConsentForm()
    }

    /**
     * Shows the banner only when the image URL, title and description from remote config are all
     * non-blank.
     */
    fun notifyStatusMatch() {
        val imageUrl = AppConfigHelper.getRemoteString("status_match_url")
        val title = AppConfigHelper.getRemoteString("status_match_title")
        val description = AppConfigHelper.getRemoteString("status_match_description")

        if (!description.isBlank() && !title.isBlank() && !imageUrl.isBlank()) {
            view?.showStatusMatch(imageUrl, title, description)
        }
    }

    fun notifyPointsBalance() {
        val pointsBalance = session.getTierInfoValue()?.pointsBalance
        view?.showPointsBalance(pointsBalance)
    }

    fun notifyQualifyingBalance() {
        val qualifyingPoints = session.getTierInfoValue()?.qualifyingPointsBalance
        view?.showQualifyingBalance(qualifyingPoints)
    }

    fun setView(view: ClubCardView) {
        this.view = view
    }

    fun clearView() {
        view = null
    }

    /**
     * Any tier not listed here, SMART included, gets the smart background.
     */
    fun getCardBackgroundRes(): Int = when (resolveTier()) {
        ClubTier.PLUS -> R.drawable.bg_card_volareplus
        ClubTier.PREMIUM -> R.drawable.bg_card_volarepremium
        ClubTier.EXECUTIVE -> R.drawable.bg_card_volareexecutive
        ClubTier.EXECUTIVE_PERSEMPRE -> R.drawable.bg_card_volareexecutive_ps
        ClubTier.LIMITLESS -> R.drawable.bg_card_volarelimitless
        else -> R.drawable.bg_card_volaresmart
    }

    /**
     * Only SMART uses its own text colour, and every other tier uses white.
     */
    fun getCardTextColor(): Int = when (resolveTier()) {
        ClubTier.SMART -> R.color.tier_smart
        else -> R.color.white
    }

    fun fetchConsents() {
        val call = SalesforceClient.getConsents()
        call?.enqueue(object : Callback<Consents> {
            override fun onFailure(call: Call<Consents>, t: Throwable) {
                call.cancel()
                view?.showError()
            }

            override fun onResponse(call: Call<Consents>, response: Response<Consents>) {
                val consents = response.body()

                if (response.isSuccessful() && consents != null) {
                    // Only the first record is stored. An empty or missing records list stores
                    // null yet still reports showConsentsSaved.
                    val consent = consents.records?.firstOrNull()
                    SalesforceSession.consent = consent
                    view?.showConsentsSaved()
                } else {
                    view?.showError()
                }
            }
        })
    }

    /**
     * A label made only of whitespace counts as no affiliation.
     */
    fun hasAffiliation(): Boolean {
        val affiliationLabel = SalesforceSession.tierInfo?.affiliationLabel
        return affiliationLabel != null && !affiliationLabel.isBlank()
    }

    /**
     * Returns the value from getLoginUrlValue on a fresh getInstance call, or an empty string when
     * it is null.
     */
    fun getAuthToken(): String {
        return SalesforceWebService.getInstance().getLoginUrlValue() ?: ""
    }

    fun getUserFullName(): String {
        return session.getUserInfoIfInitialized()?.userFullName ?: ""
    }

    fun getUserEmail(): String {
        return session.getUserInfoIfInitialized()?.userEmail ?: ""
    }

    fun getTierLabel(): String {
        val affiliationLabel = SalesforceSession.tierInfo?.affiliationLabel ?: ""
        // The "Club " prefix is removed before the affiliation is appended. For example, "Club
        // Premium" with an empty affiliation gives "Premium " with a trailing space.
        return "${SalesforceSession.tierInfo?.tierName?.replace("Club ", "")} $affiliationLabel"
    }

    fun getAffiliationLabel(): String {
        return SalesforceSession.tierInfo?.affiliationLabel ?: ""
    }

    fun getExpiryLabel(): String {
        val expiryDate = session.getTierInfoValue()?.expiryDate

        // LIMITLESS and EXECUTIVE_PERSEMPRE members, or a null expiry date, get an empty label.
        // Otherwise a yyyy-MM-dd date is shortened to yyyy-MM after the prefix, and an unparseable
        // date gives an empty string.
        return if (resolveTier() == ClubTier.LIMITLESS || resolveTier() == ClubTier.EXECUTIVE_PERSEMPRE || expiryDate == null) "" else {
            try {
                val originalFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN)
                val date = originalFormat.parse(expiryDate)
                val newFormat = SimpleDateFormat("yyyy-MM", Locale.ITALIAN)
                "EXPIRY DATE ${newFormat.format(date!!)}"
            } catch (e: ParseException) {
                ""
            }
        }
    }

    /**
     * The membership number is shown only when the card-number flag is exactly true; false or null
     * gives an empty string.
     */
    fun getMembershipNumber(): String = if (session.getCardNumberEnabledValue() == true) {
        session.getTierInfoValue()?.membershipNumber ?: ""
    } else {
        ""
    }

    fun loadAccountDetail() {
        session.fetchPersonalData(
                { onSuccess -> parseAccountDetail(JSONObject(onSuccess)) },
                { _: Int, _: String -> view?.showError() }
        )
    }

    /**
     * Expects a "records" array and maps its first element to AccountDetail. A missing key, wrong
     * type, empty array or mapping failure shows an error and returns before anything is stored.
     */
    private fun parseAccountDetail(response: JSONObject?) {
        val accountDetail = try {
            val records = response?.get("records") as JSONArray
            val json = records[0].toString()
            ObjectMapper().readValue(json, AccountDetail::class.java)
        } catch (e: Exception) {
            view?.showError()
            return
        }

        session.setAccountDetail(accountDetail)
        view?.showAccountActivated()
    }

    /**
     * Converts yyyy-MM-dd to dd-MM-yyyy, and a null or unparseable input gives an empty string.
     */
    private fun formatDate(dateStr: String?): String {
        if (dateStr == null) return ""
        val sourceFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ITALIAN)
        return try {
            val date = sourceFormat.parse(dateStr)
            val targetFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ITALIAN)
            targetFormat.format(date!!)
        } catch (e: ParseException) {
            ""
        }
    }

    fun formatPoints(value: Double?) = NonDispFormatter.formatNumber(value)

    /**
     * The result is cached in SalesforceSession.transferPointsInfo, where
     * AdditionalClubCardViewModel2 reads the transfer limit and point totals.
     */
    fun loadTransferPointsInfo() {
        view?.showProfileLoading()
        val call = SalesforceClient.getTransferPointsInfo()
        call?.enqueue(object : Callback<TransferPointsInfoResponse> {

            override fun onFailure(call: Call<TransferPointsInfoResponse>, t: Throwable) {
                // Loading is hidden on both the failure and the response path, so the spinner
                // never stays on.
                view?.hideLoading()
                call.cancel()
                view?.showError()
            }

            override fun onResponse(call: Call<TransferPointsInfoResponse>, response: Response<TransferPointsInfoResponse>) {
                view?.hideLoading()
                val respInfo = response.body()
                if (response.isSuccessful() && respInfo != null) {
                    SalesforceSession.transferPointsInfo = respInfo
                    view?.showTransferPointsSuccess()
                } else {
                    view?.showError()
                }
            }
        })
    }

    /**
     * The language falls back to "IT" when null, and the expiry date uses the dd-MM-yyyy form from
     * formatDate.
     */
    fun buildWalletCardRequest(language: String?): WalletGoogleVolareCardRequest {
        val tierInfo = session.getTierInfoValue()
        val userInfo = session.getUserInfoIfInitialized()

        return WalletGoogleVolareCardRequest().also {
            it.accountID = session.getContactIdValue()
            it.code = tierInfo?.membershipNumber
            it.firstname = userInfo?.userFirstName
            it.lastname = userInfo?.userLastName
            it.tier = tierInfo?.tierName
            it.expirationDate = formatDate(tierInfo?.expiryDate)
            it.language = language ?: "IT"
        }
    }

    /**
     * Without an inviter code, the refer-a-friend code is fetched before the pass is shown, and
     * the wallet button is enabled or disabled by the outcome. With a code already present, the
     * pass is shown at once and the button state is left as it is.
     */
    fun refreshAccountStatus() {
        val inviterCode = session.getInviterCodeValue()
        if (inviterCode.isNullOrBlank()) {
            session.fetchReferFriendCode(
                    {
                        view?.showWalletPass()
                        view?.setWalletButtonEnabled(true)
                    },
                    { _, _ ->
                        view?.showError()
                        view?.setWalletButtonEnabled(false)
                    })
        } else {
            view?.showWalletPass()
        }
    }

    /**
     * The web-service session is invalidated and the cached SalesforceSession data cleared before
     * the view is told of success, so later reads in this presenter find no cached data.
     */
    fun launchWallet(activity: Activity) {
        session.invalidateSession(activity)
        SalesforceSession.clear()
        view?.showWalletSuccess()
    }

    /**
     * Both the raw response and a sorted copy are cached. compareValues treats null as the
     * smallest value, so with the reversed arguments, transactions without an activityDate go
     * last.
     */
    fun loadTransactions() {
        val call = SalesforceClient.getTransactions()

        call?.enqueue(object : Callback<Transactions> {

            override fun onFailure(call: Call<Transactions>, t: Throwable) {
                call.cancel()
                view?.showError()
            }

            override fun onResponse(call: Call<Transactions>, response: Response<Transactions>) {
                val transactions = response.body()

                if (response.isSuccessful() && transactions != null) {
                    SalesforceSession.transactions = transactions
                    val transactionsList = ArrayList<Transaction>()
                    // newest activity first
                    val initialList = transactions.transactions?.sortedWith { o1, o2 ->
                        compareValues(o2.activityDate, o1.activityDate)
                    } ?: emptyList()
                    transactionsList.addAll(initialList)

                    SalesforceSession.transactionsList = transactionsList
                    view?.showTransactions()
                } else {
                    view?.showError()
                }
            }
        })
    }

    /**
     * Delegates to the session's login state.
     */
    fun isEnrolled(): Boolean = session.isLoggedIn()
}
