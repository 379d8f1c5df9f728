/*
 * When invoked, it reports the stored OkHttp response's HTTP status code with a fixed null-result
 * message to the error callback. The service argument is unused.
 */
package app.loyalty.profile

import okhttp3.Response as NetworkResponse

internal class NullResultReporter(
    private val onError: (Int?, String) -> Unit,
    private val response: NetworkResponse,
) : (SalesforceWebService) -> Unit {
    fun reportNullResult(it: SalesforceWebService) {
        onError(response.code, "Error: Invalid server response - null result")
    }

    override fun invoke(p1: SalesforceWebService) = reportNullResult(p1)
}
