/*
 * When invoked, it passes the stored response's HTTP status code and the stored message to the
 * error callback. The message must be non-null by then, because it is forced with !!.
 */
package app.loyalty.profile

import okhttp3.Response as NetworkResponse

internal class SuccessResponseReporter(
    private val onError: (Int?, String) -> Unit,
    private val response: NetworkResponse,
    private val message: String?,
) : (SalesforceWebService) -> Unit {
    fun reportResult(it: SalesforceWebService) {
        onError(response.code, message!!)
    }

    override fun invoke(p1: SalesforceWebService) = reportResult(p1)
}
