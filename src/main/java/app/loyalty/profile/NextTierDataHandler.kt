/*
 * Takes a response string and lets the service parse the account name from it. It then checks
 * whether the club card is active and finishes through the UI thread.
 */
package app.loyalty.profile

import android.util.Log
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext

internal class NextTierDataHandler(
    private val service: SalesforceWebService,
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        try {
            service.parseAccountName(p1)
        } catch (e: Exception) {
            Log.e(service.tag, "Unable to get next tier data")
        }
        // Runs even if parsing threw, so onDone is still reached.
        service.checkClubCardActive(TierRefreshAction(ref, onDone))
    }
}
