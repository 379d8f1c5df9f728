/*
 * Runs the completion callback when invoked with the web service, ignoring that argument.
 */
package app.loyalty.profile

internal class ReadyNotifier(private val onDone: () -> Unit) : (SalesforceWebService) -> Unit {
    fun notifyReady(it: SalesforceWebService) {
        onDone()
    }

    override fun invoke(p1: SalesforceWebService) = notifyReady(p1)
}
