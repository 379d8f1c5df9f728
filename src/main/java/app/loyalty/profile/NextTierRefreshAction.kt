/*
 * Queues the completion callback on the UI thread through the async context held in the field
 * named service.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class NextTierRefreshAction(
    private val service: AnkoAsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        service.uiThread(NextTierRefreshCallback(onDone))
    }
}
