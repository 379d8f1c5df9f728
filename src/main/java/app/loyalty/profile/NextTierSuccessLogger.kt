/*
 * Logs a debug success message for the next-tier request, then calls the completion callback on
 * the current thread.
 */
package app.loyalty.profile

import android.util.Log
import kotlin.jvm.internal.Lambda

internal class NextTierSuccessLogger(
    private val service: SalesforceWebService,
    private val onDone: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Log.d(service.tag, "Get Next Tier data SUCCESS")
        onDone()
    }
}
