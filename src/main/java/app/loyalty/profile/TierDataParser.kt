/*
 * Result callback for tier data. It parses the string into the service, then requests the loyalty
 * program member with ResolveReadyAction, so onDone reaches the UI thread after that request calls
 * back. If either step throws, it logs an error, disables four card and wallet features, and posts
 * ReadyNotifierFallback, so onDone is posted on that path too.
 */
package app.loyalty.profile

import android.util.Log
import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class TierDataParser(
    private val service: SalesforceWebService,
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
) : (String?) -> Unit {
    fun parseTierData(s: String?) {
        try {
            service.parseTierData(s)
            service.getLoyaltyProgramMember(ResolveReadyAction(ctx, onDone))
        } catch (e: Exception) {
            Log.e(
                service.tag,
                "Unable to get Tier Data"
            )
            // These are the same four switches that TierDataErrorHandler clears, but here no
            // member request follows.
            service.tierCardEnabled = false
            service.cardNumberEnabled = false
            service.setAccountBalanceEnabled(false)
            service.walletEnabled = false
            ctx.uiThread(ReadyNotifierFallback(onDone))
        }
    }

    override fun invoke(p1: String?) = parseTierData(p1)
}
