/*
 * Callback taking the web service, which it ignores, that reports error code 0 with a fixed
 * "Client not initialized" message.
 */
package app.loyalty.profile

internal class ClientNotInitializedAction(private val onError: (Int?, String) -> Unit) :
    (SalesforceWebService) -> Unit {
    fun reportNotInitialized(it: SalesforceWebService) {
        onError(0, "Client not initialized")
    }

    override fun invoke(p1: SalesforceWebService) = reportNotInitialized(p1)
}
