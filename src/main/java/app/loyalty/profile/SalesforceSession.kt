package app.loyalty.profile

import com.midaNo.mobile.model.ita.webservices.salesforce.Consent
import com.midaNo.mobile.model.ita.webservices.salesforce.TierInfo
import com.midaNo.mobile.model.ita.webservices.salesforce.Transaction
import com.midaNo.mobile.model.ita.webservices.salesforce.Transactions
import com.midaNo.mobile.model.ita.webservices.salesforce.UserInfo
import com.dratefen.mobile.model.ita.webservices.salesforce.trasferPoints.TransferPointsInfoResponse

import java.util.ArrayList

/**
 * Process-wide holder of the signed-in member's data, shared by every caller.
 */
object SalesforceSession {
    var userInfo: UserInfo? = null
    var tierInfo: TierInfo? = null
    var transactionsList = ArrayList<Transaction>()
    var transactions: Transactions? = null
    var consent: Consent? = null
    var cachedIds: Array<String> = arrayOf()
    var transferPointsInfo: TransferPointsInfoResponse? = null

    /**
     * transferPointsInfo is reset here as well; cachedIds holds the retro-credit ticket codes from
     * the config, not member data, so it is kept. transactionsList gets a new list, so anyone
     * holding the old list still sees its contents.
     */
    fun clear() {
        userInfo = null
        tierInfo = null
        transactions = null
        transactionsList = ArrayList()
        consent = null
        transferPointsInfo = null
    }
}
