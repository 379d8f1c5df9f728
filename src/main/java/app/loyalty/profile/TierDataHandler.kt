package app.loyalty.profile

import async.AsyncContext
import async.AsyncTasks

/**
 * Adapts a raw string result into a UI-thread completion or error callback.
 */
internal class TierDataHandler(
    private val service: SalesforceWebService,
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
    private val onError: (Int, String) -> Unit,
) : (String?) -> Unit {
    /**
     * Any exception from parsing is reported through onError on the UI thread.
     */
    fun onResult(s: String?) {
        try {
            service.parseInviterCode(s)
            AsyncTasks.uiThread(ctx, EmptyResultCallback(onDone))
        } catch (e: Exception) {
            AsyncTasks.uiThread(ctx, EmptyResultErrorCallback(onError))
        }
    }

    override fun invoke(p1: String?) = onResult(p1)
}
