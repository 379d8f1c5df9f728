/*
 * Logs a debug failure message for the next-tier request, then calls the completion callback
 * anyway.
 */
package app.loyalty.profile

import android.util.Log
import kotlin.jvm.internal.Lambda

internal class NextTierFailureLogger(
    private val service: SalesforceWebService,
    private val onDone: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Log.d(service.tag, "Get Next Tier data FAILURE")
        onDone()
    }
}
