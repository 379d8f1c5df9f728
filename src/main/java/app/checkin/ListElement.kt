package app.checkin

import android.graphics.drawable.Drawable

/**
 * Title and image may be null; listenerFunction takes no arguments and returns nothing.
 */
data class ListElement(
    val title : String?,
    val image : Drawable?,
    val listenerFunction : () -> Unit
)
