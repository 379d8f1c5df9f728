package app.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

/** Tints a view's background with a colour resource (PassengerListFragment's status label). */
object ViewTinter {
    @JvmStatic
    fun tint(view: View, colorRes: Int) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes)))
    }
}
