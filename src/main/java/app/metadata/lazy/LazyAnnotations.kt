/*
 * Exposes an annotation list as an iterable whose contents come from a property delegate obtained
 * from the storage manager.
 */
package app.metadata.lazy

import ad.c_2
import ad.g_2

import pe.n_2

open class LazyAnnotations(
    storageManager: n_2,
    compute: () -> List<c_2>
) : g_2 {
    private val annotations: List<c_2> by storageManager
        .f(compute)

    /**
     * Reads the delegated list, so it goes through the same delegate as iteration.
     */
    override val isEmpty: Boolean
        get() = annotations.isEmpty()

    override fun iterator(): Iterator<c_2> = annotations.iterator()
}
