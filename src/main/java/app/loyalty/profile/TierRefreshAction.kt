/*
 * Posts the completion callback to the UI thread after the club card check. The field named
 * service holds the async context.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class TierRefreshAction(
    private val service: AnkoAsyncContext<SalesforceWebService>,
    private val onDone: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        service.uiThread(TierRefreshCallback(onDone))
    }
}
