package app.loyalty.profile

import async.AsyncContext
import async.AsyncTasks

internal class ResolveReadyAction(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
) : () -> Unit {
    /**
     * Passed to fetchCorporateAffiliation; it schedules onDone on the UI thread.
     */
    override fun invoke() {
        AsyncTasks.uiThread(ctx, ReadyNotifier(onDone))
    }
}
