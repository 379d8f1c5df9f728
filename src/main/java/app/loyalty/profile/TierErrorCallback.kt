/*
 * Passes a captured error code and message to the caller's error callback once it is posted to the
 * UI thread.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class TierErrorCallback(
    private val callback: (Int, String) -> Unit,
    private val code: Int,
    private val msg: String
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(code, msg)
    }
}
