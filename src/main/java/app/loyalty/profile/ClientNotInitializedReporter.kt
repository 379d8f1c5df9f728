/*
 * Same behaviour as ClientNotInitializedAction: ignores the service argument and reports code 0
 * with the fixed not-initialized message.
 */
package app.loyalty.profile

internal class ClientNotInitializedReporter(private val onError: (Int?, String) -> Unit) :
    (SalesforceWebService) -> Unit {
    fun reportNotInitialized(it: SalesforceWebService) {
        onError(0, "Client not initialized")
    }

    override fun invoke(p1: SalesforceWebService) = reportNotInitialized(p1)
}
