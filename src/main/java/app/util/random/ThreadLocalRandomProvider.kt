package app.util.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomProvider : nc.a_2() {
    /**
     * Returns a value in [fromInclusive, untilExclusive). It throws when fromInclusive >=
     * untilExclusive.
     */
    override fun e(fromInclusive: Int, untilExclusive: Int): Int {
        return ThreadLocalRandom.current().nextInt(fromInclusive, untilExclusive)
    }

    /**
     * Each access yields the calling thread's generator, so it is not shared between threads.
     */
    override val f: Random
        get() = ThreadLocalRandom.current()
}
