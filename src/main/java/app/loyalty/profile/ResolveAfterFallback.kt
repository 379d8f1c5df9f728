package app.loyalty.profile

import async.AsyncContext
import async.AsyncTasks

internal class ResolveAfterFallback(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
) : () -> Unit {
    /**
     * Runs once the affiliation fetch after a tier error calls back.
     */
    override fun invoke() {
        AsyncTasks.uiThread(ctx, ReadyNotifierOnError(onDone))
    }
}
