/*
 * Works on UTF-8 bytes and hex text. One scan walks a byte array, decoding one code point at a
 * time, and converts a count of code points into the number of UTF-16 chars they occupy. It stops
 * with -1 at malformed bytes or disallowed characters met before that count is reached. Hex digits
 * of either case are parsed to values, and a ByteString's bytes can be written into a Buffer. The
 * public functions delegate to the private ones or hand back the shared hex array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import okio.Buffer
import okio.ByteString

object Utf8 {

    // Converts a code point index into a char index within the UTF-8 bytes; -1 for invalid or control characters.
    fun utf8CharsWithin(bs: ByteArray, i: Int): Int = countUtf8CharsWithin(bs, i)

    // Lowercase hex digits.
    private val HEX_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Throws IllegalArgumentException for any char that is not 0-9, a-f or A-F.
     */
    fun hexDigitValue(c: Char): Int = parseHexDigit(c)

    /**
     * For example, bytes 61 C3 A9 62 with i = 2 count 'a' as 1 and the two-byte character as 1,
     * then stop at 'b' because the window is 0, returning 2. With i = 0 the result is 0 before
     * anything is checked.
     */
    private fun countUtf8CharsWithin(bs: ByteArray, i: Int): Int {
        var byteIndex = 0
        val byteLimit = bs.size
        var totalChars = 0
        // Code points still to be counted; once it reaches 0, the next code point start returns
        // the total without judging what follows.
        var boundaryWindow = i
        while (byteIndex < byteLimit) {
            val b0 = bs[byteIndex].toInt()
            if (b0 >= 0) {
                byteIndex++
                if (boundaryWindow == 0) return totalChars
                // A control value before the boundary makes the whole result -1; for example, a
                // leading byte 07 with i = 1 returns -1.
                if ((b0 != 10 && b0 != 13 && (b0 in 0..31 || b0 in 127..159)) || b0 == 65533) return -1
                totalChars += if (b0 < 65536) 1 else 5 - 3
                boundaryWindow--
            } else if (b0 shr 5 == -2) {
                val end = byteIndex + 1
                if (byteLimit > end) {
                    val b1 = bs[byteIndex].toInt()
                    val b2 = bs[end].toInt()
                    when {
                        // The second byte must be a continuation byte (10xxxxxx); otherwise the
                        // input is malformed here.
                        b2 and 192 != 128 -> if (boundaryWindow == 0) return totalChars else return -1
                        else -> {
                            val codePoint = b1 shl 6 xor 0xf80 xor b2
                            // A two-byte encoding of a value below 128 is rejected as malformed.
                            if (codePoint < 128) {
                                if (boundaryWindow == 0) return totalChars else return -1
                            }
                            // Validity is checked before the boundary test, but at the boundary
                            // both paths return totalChars, so only characters inside the window
                            // can cause -1.
                            if (boundaryWindow == 0) return totalChars
                            if ((codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159)) || codePoint == 65533) return -1
                            totalChars += if (codePoint < 65536) 1 else 2
                            byteIndex += 2
                            boundaryWindow--
                        }
                    }
                } else if (boundaryWindow == 0) {
                    return totalChars
                } else {
                    return -1
                }
            } else if (b0 shr 4 == -2) {
                val end = byteIndex + 2
                if (byteLimit > end) {
                    val b1 = bs[byteIndex].toInt()
                    val b2 = bs[byteIndex + 1].toInt()
                    if (b2 and 192 != 128) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    val b3 = bs[end].toInt()
                    if (b3 and 192 != 128) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    val codePoint = b1 shl 12 xor (b2 shl 6) xor -123008 xor b3
                    if (codePoint < 2048) {
                        if (boundaryWindow == 0) return totalChars else return -1
                    }
                    // Values in 55296..57343 are treated as malformed, the same as a bad
                    // continuation byte.
                    if (codePoint in 55296..57343) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    if (boundaryWindow == 0) return totalChars
                    if ((codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159)) || codePoint == 65533) return -1
                    totalChars += if (codePoint < 65536) 1 else 2
                    byteIndex += 3
                    boundaryWindow--
                } else if (boundaryWindow == 0) {
                    return totalChars
                } else {
                    return -1
                }
            } else if (b0 shr 3 == -2) {
                val end = byteIndex + 3
                if (byteLimit > end) {
                    val b1 = bs[byteIndex].toInt()
                    val b2 = bs[byteIndex + 1].toInt()
                    if (b2 and 192 != 128) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    val b3 = bs[byteIndex + 2].toInt()
                    if (b3 and 192 != 128) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    val b4 = bs[end].toInt()
                    if (b4 and 192 != 128) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    val codePoint = b1 shl 18 xor (b2 shl 12) xor (b3 shl 6) xor 3678080 xor b4
                    if (codePoint > 1114111) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    if (codePoint in 55296..57343) return if (boundaryWindow == 0) { totalChars } else { -1 }
                    if (codePoint < 65536) {
                        if (boundaryWindow == 0) return totalChars else return -1
                    }
                    if (boundaryWindow == 0) return totalChars
                    if ((codePoint != 10 && codePoint != 13 && (codePoint in 0..31 || codePoint in 127..159)) || codePoint == 65533) return -1
                    // A valid four-byte code point is always at least 65536 here, so it adds 2
                    // chars.
                    totalChars += if (codePoint < 65536) 1 else 2
                    byteIndex += 4
                    boundaryWindow--
                } else if (boundaryWindow == 0) {
                    return totalChars
                } else {
                    return -1
                }
            } else {
                // A stray continuation byte or any other lead byte is malformed, unless the
                // boundary was already reached.
                if (boundaryWindow == 0) return totalChars
                return -1
            }
        }

        // Reached when the bytes end before the window is used up, so an i larger than the number
        // of code points yields the char count of the whole array.
        return totalChars
    }

    /**
     * Copies i1 bytes starting at offset i of the ByteString's internal data into buffer.
     */
    fun writeSegmentTo(segment: ByteString, buffer: Buffer, i: Int, i1: Int) {
        val collected = segment.data
        buffer.write(collected, i, i1)
    }

    /**
     * Subtracting the char code's base maps '0'..'9' to 0..9 and both letter ranges to 10..15; for
     * example, 'c' is 99, and 99 - 87 = 12.
     */
    private fun parseHexDigit(c: Char): Int {
        return when {
            c.code in 48..57 -> c.code + -48
            c.code in 97..102 -> c.code + -87
            c.code in 65..70 -> c.code + -55
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    /**
     * Returns the shared array itself, so writing to it changes it for every caller.
     */
    fun getHexChars(): CharArray = HEX_CHARS

}
