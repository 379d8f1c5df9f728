package app.club

import app.loyalty.profile.SalesforceSession
import app.loyalty.profile.SalesforceWebService
import app.passenger.NonDispFormatter
import com.midaNo.mobile.model.ita.webservices.salesforce.Transaction

/**
 * Provides the club member's points summary: balance, non-qualifying balance,
 * and transaction history.
 *
 * Also extends [TierResolver] for tier resolution.
 *
 * @param view the view to attach. Pass null to initialize detached.
 */
class PointsSummaryPresenter(private var view: PointsSummaryView?) : TierResolver() {

    /** View callbacks for the points summary. */
    interface PointsSummaryView {
        fun showTransactions(transactions: ArrayList<Transaction>)
        fun showEmpty()
        fun showFlagged()
    }

    /** Detaches the UI reference. */
    fun detachView() { view = null }

    /** Calls [PointsSummaryView.showFlagged] when the cached flag is true. */
    fun checkFlagged() {
        val retro = SalesforceWebService.getInstance().getRetroCreditEnabledValue()
        // The cached value may be null; only an explicit true shows the flag.
        if (retro == true) {
            view?.showFlagged()
        }
    }

    /** Loads transactions from cache and displays them, or shows empty state. */
    fun loadTransactions() {
        val cached = SalesforceSession.transactionsList
        // Reads the session cache only; an empty list shows the empty state and nothing is
        // fetched.
        if (cached.isEmpty()) {
            view?.showEmpty()
        } else {
            view?.showTransactions(cached)
        }
    }

    /** Returns the formatted non-qualifying balance. */
    fun getNonQualifyingBalance(): String {
        // Missing transactions, point or balance pass null to formatNumber, which decides how that
        // renders.
        val value = SalesforceSession.transactions?.point?.nonQualifyingBalance
        return NonDispFormatter.formatNumber(value?.toDouble())
    }

    /** Returns the formatted balance. */
    fun getBalance(): String {
        // Same null path as the non-qualifying balance when any cached level is missing.
        val value = SalesforceSession.transactions?.point?.balance
        return NonDispFormatter.formatNumber(value?.toDouble())
    }
}
