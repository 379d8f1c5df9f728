/*
 * On a request error, ignores the code and message and still checks the club card. The completion
 * callback therefore runs just as on success.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext

internal class NextTierErrorHandler(
    private val service: SalesforceWebService,
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit
) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        service.checkClubCardActive(NextTierRefreshAction(ref, onDone))
    }
}
