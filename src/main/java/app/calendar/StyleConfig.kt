/*
 * Holds drawables and numeric style values for a calendar UI element. Four setters load a drawable
 * resource, either as is or flat-tinted through tintDrawable, and store it in a private nullable
 * field. The public non-null getters unwrap those fields with !!, so each setter must run before
 * its getter is read. Every integer property is plain storage that defaults to 0 and has no logic
 * behind it.
 */
package app.calendar

import android.content.Context
import android.graphics.LightingColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

class StyleConfig {

    /**
     * A color of exactly 0 selects the untinted resource. Any other value, for example 0xFF2196F3,
     * is sent to tintDrawable. setIcon, setCloseIcon and setButtonIcon use the same rule.
     */
    fun setBackground(context: Context, resId: Int, color: Int) {
        // On the untinted path a null from getDrawable is stored as is, and the failure only shows
        // up later in the getter. On the tinted path it fails at once inside tintDrawable.
        _background = if (color == 0) {
            ContextCompat.getDrawable(context, resId)
        } else {
            tintDrawable(context, resId, color)
        }
    }

    fun setIcon(context: Context, resId: Int, color: Int) {

        _icon = if (color == 0) {
            ContextCompat.getDrawable(context, resId)
        } else {
            tintDrawable(context, resId, color)
        }
    }

    fun setCloseIcon(context: Context, resId: Int, color: Int) {
        _closeIcon = if (color == 0) {
            ContextCompat.getDrawable(context, resId)
        } else {
            tintDrawable(context, resId, color)
        }
    }

    fun setButtonIcon(context: Context, resId: Int, color: Int) {
        _buttonIcon = if (color == 0) {
            ContextCompat.getDrawable(context, resId)
        } else {
            tintDrawable(context, resId, color)
        }
    }

    /**
     * Each field stays null until its setter runs.
     */
    private var _background: Drawable? = null
    private var _icon: Drawable? = null
    private var _closeIcon: Drawable? = null
    private var _buttonIcon: Drawable? = null

    /**
     * Throws NullPointerException if setBackground has not run, or if it stored a null drawable.
     */
    val background: Drawable get() = _background!!
    val icon: Drawable get() = _icon!!
    val closeIcon: Drawable get() = _closeIcon!!
    val buttonIcon: Drawable get() = _buttonIcon!!

    var backgroundColor: Int = 0
    var paddingLeft: Int = 0
    var paddingTop: Int = 0
    var paddingRight: Int = 0
    var paddingBottom: Int = 0
    var marginStart: Int = 0
    var marginEnd: Int = 0
    var marginTop: Int = 0
    var marginBottom: Int = 0
    var cornerRadius: Int = 0
    var elevation: Int = 0
    var strokeWidth: Int = 0
    var strokeColor: Int = 0
    var textSize: Int = 0
    var textColor: Int = 0
    var fontWeight: Int = 0
    var lineSpacing: Int = 0
    var alpha: Int = 0

    var iconSize: Int = 0
    var iconPadding: Int = 0
    var iconTint: Int = 0
    var iconGravity: Int = 0

    var actionWidth: Int = 0
    var actionHeight: Int = 0
    var actionColor: Int = 0
    var actionTextColor: Int = 0
    var actionTextSize: Int = 0
    var actionMargin: Int = 0

    var dividerColor: Int = 0
    var dividerHeight: Int = 0
    var dividerWidth: Int = 0
    var dividerMargin: Int = 0
    var dividerPadding: Int = 0
    var dividerAlpha: Int = 0

    var badgeColor: Int = 0
    var badgeSize: Int = 0
    var badgeOffsetX: Int = 0
    var badgeOffsetY: Int = 0
    var badgePadding: Int = 0
    var badgeRadius: Int = 0
    var badgeTextSize: Int = 0
    var badgeTextColor: Int = 0
    var badgeBorder: Int = 0
    var badgeShadow: Int = 0


    /**
     * LightingColorFilter(0, color) multiplies each RGB channel by 0 and then adds the channel
     * from color, while alpha is left as is. The drawable's shape therefore stays, but it becomes
     * one flat color, so color 0xFF0000 gives solid red wherever the drawable is opaque.
     */
    private fun tintDrawable(context: Context, resId: Int, color: Int): Drawable {
        val drawable: Drawable = ContextCompat.getDrawable(context, resId)!!
        val filter = LightingColorFilter(0, color)
        drawable.colorFilter = filter
        return drawable
    }

    companion object
}
