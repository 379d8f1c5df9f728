/*
 * Runs the completion callback on the UI thread after the next-tier club card check.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class NextTierRefreshCallback(private val onDone: () -> Unit) :
    Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        onDone()
    }
}
