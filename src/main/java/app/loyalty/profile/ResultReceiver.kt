/*
 * Receives a string result and posts it to the UI thread, where the caller's callback gets the
 * same value.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ResultReceiver(
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val callback: (String) -> Unit
) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(p1: String) {
        ref.uiThread(DeliverResultCallback(callback, p1))
    }
}
