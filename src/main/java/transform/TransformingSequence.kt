/*
 * Maps each element of a wrapped sequence lazily, running transformer only when next() is called.
 * flatMap passes the source and transformer straight to the standard library's internal
 * FlatteningSequence, which the file-level suppression makes reachable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package transform

import kotlin.sequences.FlatteningSequence

internal class TransformingSequence<T, R>
constructor(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = TransformingIterator()

    /**
     * Each iterator() call builds a fresh inner iterator over the source, so the result can be
     * traversed as often as the source allows.
     */
    private inner class TransformingIterator : Iterator<R> {
        private val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    /**
     * Flattens each transformed element through [iterator].
     */
    fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> {
        return FlatteningSequence(sequence, transformer, iterator)
    }
}
