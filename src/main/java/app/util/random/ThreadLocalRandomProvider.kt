/*
 * Adapts ThreadLocalRandom to Kotlin's Random through an internal base class, reached via the
 * suppressions; every call uses the calling thread's generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

internal class ThreadLocalRandomProvider : AbstractPlatformRandom() {
    override fun nextInt(fromInclusive: Int, untilExclusive: Int): Int {
        return ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
    }

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
