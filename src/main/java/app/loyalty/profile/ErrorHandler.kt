/*
 * Works like ErrorForwarder but feeds a callback whose code is nullable. The non-null code and
 * message are wrapped in an ErrorReporter and posted to the UI thread through the async context.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class ErrorHandler(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onError: (Int?, String) -> Unit,
) : (Int, String) -> Unit {
    fun handleError(code: Int, message: String) {
        ctx.uiThread(ErrorReporter(onError, code, message))
    }

    override fun invoke(p1: Int, p2: String) = handleError(p1, p2)
}
