/*
 * Passes a captured error code and message to the caller's error callback when the request failure
 * handler runs it.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class RequestErrorCallback(
    private val callback: (Int, String) -> Unit,
    private val code: Int,
    private val msg: String
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(code, msg)
    }
}
