package app.checkin

import android.graphics.drawable.Drawable

/**
 * Text and drawable may be null; listener takes no arguments and returns nothing.
 */
data class ListElement(
    val text : String?,
    val drawable : Drawable?,
    val listener : () -> Unit
)
