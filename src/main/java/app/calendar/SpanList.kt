package app.calendar

/**
 * The list is never replaced. Callers fill it through getSpans.
 */
class SpanList {
    private var spans = ArrayList<Span>()
    fun getSpans(): ArrayList<Span> {
        return spans
    }
}
