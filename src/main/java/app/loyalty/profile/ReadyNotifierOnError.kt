/*
 * Same as ReadyNotifier. ResolveAfterFallback posts it to the UI thread on the tier data error
 * path.
 */
package app.loyalty.profile

internal class ReadyNotifierOnError(private val onDone: () -> Unit) : (SalesforceWebService) -> Unit {
    fun notifyReady(it: SalesforceWebService) {
        onDone()
    }

    override fun invoke(p1: SalesforceWebService) = notifyReady(p1)
}
