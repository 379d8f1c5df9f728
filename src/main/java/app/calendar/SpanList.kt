/*
 * Wraps one ArrayList of Span objects; the reference is fixed but its contents can change.
 */
package app.calendar

class SpanList {
    val spans = ArrayList<Span>()
}
