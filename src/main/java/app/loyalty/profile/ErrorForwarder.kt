/*
 * Error callback that wraps the code and message in an ErrorDispatchAction and posts it through
 * the Anko async context. The target callback therefore runs on the UI thread, not the worker
 * thread.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class ErrorForwarder(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val target: (Int, String) -> Unit,
) : (Int, String) -> Unit {
    fun onError(code: Int, message: String) {
        ctx.uiThread(ErrorDispatchAction(target, code, message))
    }

    override fun invoke(p1: Int, p2: String) = onError(p1, p2)
}
