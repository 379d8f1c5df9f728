package ui

import android.widget.TextView

/**
 * Applies a resolved colour int to a text view's text.
 */
object TextColorHelper {
    @JvmStatic
    fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
