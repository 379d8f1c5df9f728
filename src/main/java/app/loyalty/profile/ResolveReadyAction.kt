/*
 * No-argument callback that TierDataParser passes to getLoyaltyProgramMember after a successful
 * parse. When called, it posts a ReadyNotifier so that onDone runs on the UI thread.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class ResolveReadyAction(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        ctx.uiThread(ReadyNotifier(onDone))
    }
}
