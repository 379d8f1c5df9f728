/*
 * When invoked, it reports the stored OkHttp response's HTTP status code with a fixed
 * invalid-response message to the error callback. The service argument is unused.
 */
package app.loyalty.profile

import okhttp3.Response as NetworkResponse

internal class InvalidResponseReporter(
    private val onError: (Int?, String) -> Unit,
    private val response: NetworkResponse,
) : (SalesforceWebService) -> Unit {
    fun reportInvalidResponse(it: SalesforceWebService) {
        onError(response.code, "Error: Invalid server response")
    }

    override fun invoke(p1: SalesforceWebService) = reportInvalidResponse(p1)
}
