/*
 * Runs the completion callback on the UI thread after the club card check that follows a next-tier
 * response.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class TierRefreshCallback(private val onDone: () -> Unit) :
    Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        onDone()
    }
}
