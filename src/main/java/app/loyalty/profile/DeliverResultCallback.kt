/*
 * Passes a string result, captured at creation, to the caller's callback when run on the UI
 * thread.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class DeliverResultCallback(
    private val callback: (String) -> Unit,
    private val value: String
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(value)
    }
}
