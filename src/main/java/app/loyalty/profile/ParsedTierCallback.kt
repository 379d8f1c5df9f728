/*
 * Signals completion on the UI thread once the booking records have been parsed.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class ParsedTierCallback(private val onDone: () -> Unit) :
    Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        onDone()
    }
}
