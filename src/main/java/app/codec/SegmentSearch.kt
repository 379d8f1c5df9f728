package app.codec

import tf.u_2

object SegmentSearch {

    /**
     * Returns target's index in the sorted range, or -(insertion point + 1) if it is absent.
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

    fun segmentForByte(buffer: u_2, absoluteByte: Int): Int {
        // With x() = [10, 25], byte 9 finds index 0 and byte 10 falls to insertion point 1.
        val directoryIndex = binarySearchInts(buffer.x(), absoluteByte + 1, 0, buffer.y().size)
        return if (directoryIndex < 0) directoryIndex.inv() else directoryIndex
    }
}
