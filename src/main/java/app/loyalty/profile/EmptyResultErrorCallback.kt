/*
 * Reports an error to the callback with code 0 and an empty message, whatever the actual failure
 * was.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class EmptyResultErrorCallback(private val callback: (Int, String) -> Unit) :
    Lambda<Unit>(1), (SalesforceWebService) -> Unit {
    override fun invoke(it: SalesforceWebService) {
        callback(0, "")
    }
}
