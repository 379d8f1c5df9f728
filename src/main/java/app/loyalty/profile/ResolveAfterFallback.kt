/*
 * No-argument callback that TierDataErrorHandler passes to getLoyaltyProgramMember. When called,
 * it posts a ReadyNotifierOnError so that onDone runs on the UI thread.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class ResolveAfterFallback(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        ctx.uiThread(ReadyNotifierOnError(onDone))
    }
}
