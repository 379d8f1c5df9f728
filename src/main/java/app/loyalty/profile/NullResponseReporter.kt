/*
 * When invoked, it reports the stored OkHttp response's HTTP status code with a fixed
 * null-response message to the error callback. The service argument is unused.
 */
package app.loyalty.profile

import okhttp3.Response as NetworkResponse

internal class NullResponseReporter(
    private val onError: (Int?, String) -> Unit,
    private val response: NetworkResponse,
) : (SalesforceWebService) -> Unit {
    fun reportNullResponse(it: SalesforceWebService) {
        onError(response.code, "Error: Null response")
    }

    override fun invoke(p1: SalesforceWebService) = reportNullResponse(p1)
}
