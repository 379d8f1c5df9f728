/*
 * Posted by SuccessHandler to run on the UI thread. It writes a debug "SUCCESS" line under the
 * stored service's tag, then calls onSuccess with the four stored strings in order.
 */
package app.loyalty.profile

import android.util.Log

internal class SuccessLogger(
    private val service: SalesforceWebService,
    private val onSuccess: (String?, String?, String, String) -> Unit,
    private val first: String?,
    private val second: String?,
    private val third: String,
    private val fourth: String,
) : (SalesforceWebService) -> Unit {
    fun logSuccess(it: SalesforceWebService) {
        // The tag comes from the service captured at construction, not from the invoke argument,
        // which is never read.
        Log.d(service.tag, "SUCCESS")
        onSuccess(first, second, third, fourth)
    }

    override fun invoke(p1: SalesforceWebService) = logSuccess(p1)
}
