@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import okio.Buffer
import okio.Options
import okio.Segment
import okio.asUtf8ToByteArray

object BufferUtils {

    // Lowercase hex digits as bytes.
    private val HEX_DIGITS: ByteArray = "0123456789abcdef".asUtf8ToByteArray()

    fun getHexDigits(): ByteArray = HEX_DIGITS

    /**
     * Reads byteCount bytes as a line, dropping a trailing \r,
     * then skips the line terminator so the next read starts after it.
     */
    fun readUtf8Line(source: Buffer, byteCount: Long): String {
        if (byteCount > 0L && source[byteCount - 1L] == 13.toByte()) {
            val line = source.readUtf8(byteCount - 1L)
            source.skip(2L)
            return line
        }
        val line = source.readUtf8(byteCount)
        source.skip(1L)
        return line
    }

    /**
     * Walks the options' trie over the buffered bytes and returns the index of the
     * matching option, -1 if none matches, or -2 when the data ran out and
     * selectTruncated is set.
     */
    fun select(source: Buffer, options: Options, selectTruncated: Boolean = false): Int {
        val head = source.head
        if (head == null) return if (selectTruncated) -2 else -1

        var s: Segment? = head
        var data: ByteArray = head.data
        var offset: Int = head.pos
        var limit: Int = head.limit

        // Each trie node starts with an op and a result, where -1 means no option ends there. An
        // op of -n is followed by n bytes to match in order. An op of n is followed by n byte
        // choices and then their n next steps.
        val trie: IntArray = options.trie
        var result = -1
        var trieIdx = 0

        outer@ while (true) {
            val scanOrSelect = trie[trieIdx++]
            val possibleResult = trie[trieIdx++]
            if (possibleResult != -1) result = possibleResult

            // Once the data is used up, only the result of the node reached counts.
            if (s == null) break

            var nextStep = 0
            if (scanOrSelect < 0) {
                // Scan: each byte must equal the next trie entry.
                val trieLimit = trieIdx + scanOrSelect * -1
                while (true) {
                    val byteVal = (data[offset++].toInt() and 0xFF)
                    if (byteVal != trie[trieIdx++]) return result
                    val scanComplete = trieIdx == trieLimit

                    if (offset == limit) {
                        s = s!!.next!!
                        offset = s.pos
                        data = s.data
                        limit = s.limit
                        // Coming back around to head means every buffered byte was read, so a scan
                        // cut short there is a truncated match.
                        if (s === head) {
                            if (!scanComplete) break@outer
                            s = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[trieIdx]
                        break
                    }
                }
            } else {
                // Select: the byte picks one of count choices.
                val count = scanOrSelect
                val byteVal = (data[offset++].toInt() and 0xFF)
                val endIdx = trieIdx + count
                while (true) {
                    if (trieIdx == endIdx) return result
                    if (byteVal == trie[trieIdx]) {
                        nextStep = trie[trieIdx + count]
                        break
                    }
                    trieIdx++
                }

                if (offset == limit) {
                    s = s!!.next!!
                    offset = s.pos
                    data = s.data
                    limit = s.limit
                    if (s === head) s = null
                }
            }

            // A non-negative step is the matched option's index. A negative one is the next node's
            // trie offset, negated.
            if (nextStep >= 0) return nextStep
            trieIdx = -nextStep
        }

        return if (selectTruncated) -2 else result // If we ran out of buffer, it might be truncated.
    }
}
