/*
 * Calls a no-argument completion callback and ignores the service it is run with.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class EmptyResultCallback(private val onDone: () -> Unit) :
    Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        onDone()
    }
}
