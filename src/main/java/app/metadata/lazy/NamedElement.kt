/*
 * Declares an element that reports its name as a string.
 */
package app.metadata.lazy

import zc.y0_2

interface NamedElement : y0_2 {
    fun getName(): String
}
