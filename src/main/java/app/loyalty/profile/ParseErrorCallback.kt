/*
 * Delivers a captured error code and message to the caller's error callback once the parse failure
 * handler posts it.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class ParseErrorCallback(
    private val callback: (Int, String) -> Unit,
    private val code: Int,
    private val msg: String
) : Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(code, msg)
    }
}
