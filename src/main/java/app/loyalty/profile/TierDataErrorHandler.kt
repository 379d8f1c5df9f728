/*
 * Error callback for the tier data request. It ignores the code and message and turns off the tier
 * card, card number, account balance and wallet features on the service. It then still requests
 * the loyalty program member, finishing through ResolveAfterFallback.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext

internal class TierDataErrorHandler(
    private val service: SalesforceWebService,
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
) : (Int, String) -> Unit {
    fun handleError(code: Int, message: String) {
        service.tierCardEnabled = false
        service.cardNumberEnabled = false
        service.setAccountBalanceEnabled(false)
        service.walletEnabled = false
        // The four feature switches are cleared before the member request is started.
        service.getLoyaltyProgramMember(ResolveAfterFallback(ctx, onDone))
    }

    override fun invoke(p1: Int, p2: String) = handleError(p1, p2)
}
