/*
 * Maps an absolute byte offset in a segmented byte string to the index of the segment holding it,
 * using a binary search over the string's directory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import okio.SegmentedByteString

object SegmentSearch {

    /**
     * Searches the sorted range [fromIndex, toIndex) and returns the index of target, or
     * -(insertion point + 1) when it is absent, so a miss at insertion point 0 gives -1 and never
     * collides with a hit at index 0.
     */
    fun binarySearchInts(values: IntArray, target: Int, fromIndex: Int, toIndex: Int): Int {
        var low = fromIndex
        var high = toIndex - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = values[mid]
            if (midVal < target) {
                low = mid + 1
            } else {
                if (midVal <= target) return mid
                high = mid - 1
            }
        }
        return -(low + 1)
    }

    internal fun segmentForByte(buffer: SegmentedByteString, absoluteByte: Int): Int {
        // With directory = [10, 25], byte 9 finds index 0 and byte 10 falls to insertion point 1.
        val directoryIndex = binarySearchInts(buffer.directory, absoluteByte + 1, 0, buffer.segments.size)
        // inv() turns -(p + 1) back into the insertion point p.
        return if (directoryIndex < 0) directoryIndex.inv() else directoryIndex
    }
}
