/*
 * Result callback that passes the raw string to the service's inviter code parser. If parsing
 * returns normally, an EmptyResultCallback built from onDone is posted. If any Exception escapes
 * the try block, an EmptyResultErrorCallback built from onError is posted instead.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class TierDataHandler(
    private val service: SalesforceWebService,
    private val ctx: AsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit,
    private val onError: (Int, String) -> Unit,
) : (String?) -> Unit {
    fun onResult(s: String?) {
        try {
            service.parseInviterCode(s)
            ctx.uiThread(EmptyResultCallback(onDone))
        } catch (e: Exception) {
            ctx.uiThread(EmptyResultErrorCallback(onError))
        }
    }

    override fun invoke(p1: String?) = onResult(p1)
}
