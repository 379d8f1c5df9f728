/*
 * Moves a request failure onto the UI thread, wrapping its code and message so the caller's error
 * callback gets them unchanged.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class RequestFailureHandler(
    private val ref: AnkoAsyncContext<SalesforceWebService>,
    private val callback: (Int, String) -> Unit
) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) {
        ref.uiThread(RequestErrorCallback(callback, p1, p2))
    }
}
