/*
 * Shows the member's points balances and a list of transactions. onCreate looks up all views,
 * fills the two balance rows from the presenter, and then asks the presenter to check the flag and
 * load transactions. The presenter answers through showFlagged, showTransactions or showEmpty.
 * Tapping a transaction opens a TransactionDialogFragment, and tapping either balance row shows an
 * info alert. The retro credit card is made visible and clickable only in showFlagged, where it
 * opens LoyaltyRetroCreditActivity.
 */
package com.midaNo.mobile.loyalty.profile.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.TransactionsAdapter
import analytics2.AnalyticsEvent
import analytics2.AnalyticsManager
import app.club.PointsSummaryPresenter
import app.core.BaseActivity
import com.midaNo.mobile.model.ita.webservices.salesforce.Transaction
import loyalty.profile.TransactionDialogFragment
import midaNo.mobile.R

class LoyaltyTransactionsActivity : BaseActivity(), PointsSummaryPresenter.PointsSummaryView {

    private lateinit var presenter: PointsSummaryPresenter

    private var transactionsRecyclerView: RecyclerView? = null
    private var actionBar: RelativeLayout? = null
    private var emptyMessageView: TextView? = null
    private var retroCreditCard: CardView? = null
    private var balanceLabel: TextView? = null
    private var balanceValue: TextView? = null
    private var qualifyingPointsLabel: TextView? = null
    private var qualifyingPointsValue: TextView? = null
    private var balancePointsLayout: LinearLayout? = null
    private var qualifyingPointsLayout: LinearLayout? = null

    private var transactionDialog: TransactionDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_profile_transactions_list)

        // Created before any view work, because the balance rows and the later checkFlagged and
        // loadTransactions calls all read it.
        presenter = PointsSummaryPresenter(this)

        transactionsRecyclerView = findViewById(R.id.account_transactions_recyclerview)
        actionBar = findViewById(R.id.action_bar_account_transactions)
        emptyMessageView = findViewById(R.id.account_transactions_empty_message)
        balanceValue = findViewById(R.id.id_punti_disponibili_value)
        balanceLabel = findViewById(R.id.id_punti_disponibili_label)
        qualifyingPointsValue = findViewById(R.id.id_punti_qualificanti_value)
        qualifyingPointsLabel = findViewById(R.id.id_punti_qualificanti_label)
        retroCreditCard = findViewById(R.id.account_retro_credit)

        // Must follow the actionBar lookup above, since setupActionBar reads that field and does
        // nothing if it is still null.
        setupActionBar()

        balanceLabel?.text = getString(R.string.profile_balance_points_label)
        // The row labelled as balance points shows getNonQualifyingBalance, while the qualifying
        // row below shows getBalance.
        balanceValue?.text = presenter.getNonQualifyingBalance()
        qualifyingPointsLabel?.text = getString(R.string.profile_qualifying_points_label)
        qualifyingPointsValue?.text = presenter.getBalance()


        // These calls may lead to showFlagged, showTransactions or showEmpty. The views those
        // callbacks touch are already looked up above.
        presenter.checkFlagged()
        presenter.loadTransactions()

        balancePointsLayout = findViewById(R.id.account_balance_points)
        balancePointsLayout?.setOnClickListener { onNonQualifyingInfoClick(this, it) }


        qualifyingPointsLayout = findViewById(R.id.account_balance_qualifying_points)
        qualifyingPointsLayout?.setOnClickListener { onQualifyingInfoClick(this, it) }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.getInstance().trackActivityView(this, AnalyticsEvent.SCREEN_LOYALTY_TRANSACTIONS_LIST.value)
    }

    override fun showTransactions(transactions: ArrayList<Transaction>) {
        // A new adapter is built on each call. Its lambda hands the tapped Transaction to
        // showTransactionDetail.
        val transactionsAdapter = TransactionsAdapter(transactions,this,{ transaction -> showTransactionDetail(transaction)})
        transactionsRecyclerView?.adapter = transactionsAdapter
        // A RecyclerView shows nothing without a layout manager, so one is set here alongside the
        // adapter.
        transactionsRecyclerView?.layoutManager = LinearLayoutManager(this)
    }

    override fun showEmpty() {
        // Swaps the list for the message. showTransactions does not change visibility.
        emptyMessageView?.visibility = View.VISIBLE
        transactionsRecyclerView?.visibility = View.GONE
    }

    override fun showFlagged() {
        retroCreditCard?.visibility = View.VISIBLE
        // The listener and the label are set on every call, so repeated flag reports rebind the
        // same card.
        retroCreditCard?.setOnClickListener { onRetroCreditCardClick(this, it) }
        retroCreditCard?.findViewById<TextView>(R.id.profile_account_text)?.text = getString(R.string.profile_account_retro_credit_button)
    }

    private fun setupActionBar() {
        clearActionBar()
        actionBar?.findViewById<TextView>(R.id.action_bar_title)?.text = getString(R.string.profile_transactions_actionbar_title)
        actionBar?.findViewById<LinearLayout>(R.id.left_actionbar_button_container)?.setOnClickListener { onBackClick(this, it) }
    }

    private fun openRetroCreditScreen() {
        // This activity stays underneath, so closing the form returns here. Data loaded in
        // onCreate is not reloaded on resume.
        startActivity(Intent(this, LoyaltyRetroCreditActivity::class.java))
    }

    private fun showTransactionDetail(transaction: Transaction) {
        // A new fragment is created on each tap, and the field keeps only the latest one.
        transactionDialog = TransactionDialogFragment(transaction)
        // The tag is read before the fragment is added, when a new fragment has no tag, so it is
        // shown without one.
        transactionDialog?.show(supportFragmentManager, transactionDialog?.tag)
    }

    /**
     * Static helpers receive the activity so the listeners can call its private methods. The view
     * argument is unused.
     */
    companion object {

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onRetroCreditCardClick(activity: LoyaltyTransactionsActivity, view: View){
            activity.openRetroCreditScreen()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onNonQualifyingInfoClick(activity: LoyaltyTransactionsActivity, view: View){
            activity.showNonQualifyingPointsInfo()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onQualifyingInfoClick(activity: LoyaltyTransactionsActivity, view: View){
            activity.showQualifyingPointsInfo()
        }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        private fun onBackClick(activity: LoyaltyTransactionsActivity, view: View){
            activity.closeScreen()
        }
    }

    private fun showQualifyingPointsInfo() {
        // Only an OK label is passed and no listeners, so the alert is purely informational and
        // the screen stays open.
        showAlert(null,getString(R.string.profile_qualifying_points_info_popup), getString(R.string.ok_label), null, null, null)
    }

    private fun showNonQualifyingPointsInfo() {
        showAlert(null,getString(R.string.profile_non_qualifying_points_info_popup), getString(R.string.ok_label), null, null, null)
    }

    private fun closeScreen(){
        finish()
    }

}
