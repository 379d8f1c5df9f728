/*
 * Success callback that receives two nullable strings and pairs them with the two non-null strings
 * fixed at construction. It then posts a SuccessLogger through the async context, which logs and
 * hands all four to onSuccess on the UI thread.
 */
package app.loyalty.profile

import org.jetbrains.anko.AnkoAsyncContext as AsyncContext
import org.jetbrains.anko.uiThread

internal class SuccessHandler(
    private val ctx: AsyncContext<SalesforceWebService>,
    private val service: SalesforceWebService,
    private val onSuccess: (String?, String?, String, String) -> Unit,
    private val third: String,
    private val fourth: String,
) : (String?, String?) -> Unit {
    fun handleSuccess(first: String?, second: String?) {
        ctx.uiThread(SuccessLogger(service, onSuccess, first, second, third, fourth))
    }

    override fun invoke(p1: String?, p2: String?) = handleSuccess(p1, p2)
}
