/*
 * Same as ReadyNotifier. TierDataParser posts it to the UI thread after tier data parsing fails.
 */
package app.loyalty.profile

internal class ReadyNotifierFallback(private val onDone: () -> Unit) : (SalesforceWebService) -> Unit {
    fun notifyReady(it: SalesforceWebService) {
        onDone()
    }

    override fun invoke(p1: SalesforceWebService) = notifyReady(p1)
}
