/*
 * When invoked with the web service, which it ignores, it hands the stored code and message to the
 * nullable-code error callback.
 */
package app.loyalty.profile

internal class ErrorReporter(
    private val onError: (Int?, String) -> Unit,
    private val code: Int,
    private val message: String,
) : (SalesforceWebService) -> Unit {
    fun reportError(it: SalesforceWebService) {
        onError(code, message)
    }

    override fun invoke(p1: SalesforceWebService) = reportError(p1)
}
