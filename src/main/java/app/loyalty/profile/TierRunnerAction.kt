/*
 * Calls the completion callback directly, on whichever thread invokes it.
 */
package app.loyalty.profile

import kotlin.jvm.internal.Lambda

internal class TierRunnerAction(private val onDone: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onDone()
    }
}
