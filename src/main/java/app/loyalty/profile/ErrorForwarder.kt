package app.loyalty.profile

import async.AsyncContext
import async.AsyncTasks

internal class ErrorForwarder(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val target: (Int, String) -> Unit,
) : (Int, String) -> Unit {
    /**
     * Moves the error onto the UI thread before the target sees it.
     */
    fun onError(code: Int, message: String) {
        AsyncTasks.uiThread(ctx, ErrorDispatchAction(target, code, message))
    }

    override fun invoke(p1: Int, p2: String) = onError(p1, p2)
}
