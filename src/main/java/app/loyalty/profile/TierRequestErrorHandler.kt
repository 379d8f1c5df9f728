/*
 * Forwards a request's error code and message to the caller's error callback, switching to the UI
 * thread before calling it.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class TierRequestErrorHandler(
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val callback: (Int, String) -> Unit
) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        ref.uiThread(TierErrorCallback(callback, p1, p2))
    }
}
