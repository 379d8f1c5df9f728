/*
 * Holds an error code and message captured at construction. When invoked with the web service,
 * which it ignores, it passes them to an error callback that takes a non-null code.
 */
package app.loyalty.profile

internal class ErrorDispatchAction(
    private val onError: (Int, String) -> Unit,
    private val code: Int,
    private val message: String,
) : (SalesforceWebService) -> Unit {
    fun reportError(it: SalesforceWebService) {
        onError(code, message)
    }

    override fun invoke(p1: SalesforceWebService) = reportError(p1)
}
