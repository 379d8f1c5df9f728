/*
 * Fills in defaults on the style of a RuleConfig, and keeps a map of views that is emptied when
 * the fragment's view is destroyed. applyConfig goes through the style field by field: a non-zero
 * field is kept, and a zero field is replaced by a fallback, which is usually a color int resolved
 * from a color resource through the fragment's context. The background, icon, close icon and
 * button icon are set through setter calls instead. The config is changed in place and the same
 * object is returned. Every resolve goes through context!!, so applyConfig throws unless the
 * fragment is attached.
 */
package app.calendar2

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.calendar.RuleConfig
import app.resources.Colors
import app.resources.Drawables

/**
 * Declared open, and clearViews is open as well, so a subclass can widen what is released in
 * onDestroyView.
 */
open class CalendarConfigFragment : Fragment() {
    /**
     * Views keyed by an Int. clearViews empties the map after the view hierarchy is destroyed, so
     * a View stored here must not be used after onDestroyView.
     */
    val views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Each field follows one rule: a value other than 0 counts as set and is kept, and 0 counts as
     * unset and is replaced. For example, a textColor already holding a color int stays as it is,
     * while a textColor of 0 becomes ContextCompat.getColor(context, Colors.textColor), the
     * resolved ARGB int of that resource. Each fallback calls getColor again, so resources are
     * resolved once per field on every call.
     */
    fun applyConfig(configCalendar: RuleConfig): RuleConfig {
        configCalendar.settings.style.paddingBottom = if (configCalendar.settings.style.paddingBottom != 0) configCalendar.settings.style.paddingBottom else 0
        // The background is tinted with the style's backgroundColor; 0 leaves it untinted.
        configCalendar.settings.style.setBackground(context!!, Drawables.background, configCalendar.settings.style.backgroundColor)
        // Left and top fall back to the int of Colors.defaultColor, and right falls back to
        // Colors.iconColor.
        configCalendar.settings.style.paddingLeft = if (configCalendar.settings.style.paddingLeft != 0) configCalendar.settings.style.paddingLeft else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.paddingTop = if (configCalendar.settings.style.paddingTop != 0) configCalendar.settings.style.paddingTop else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.paddingRight = if (configCalendar.settings.style.paddingRight != 0) configCalendar.settings.style.paddingRight else ContextCompat.getColor(context!!, Colors.iconColor)
        configCalendar.settings.style.marginBottom = if (configCalendar.settings.style.marginBottom != 0) configCalendar.settings.style.marginBottom else 0
        // The icon is set on every call with the resolved Colors.iconColor as tint. Unlike the
        // field assignments, this call does not depend on any value the style already holds.
        configCalendar.settings.style.setIcon(context!!, Drawables.icon, ContextCompat.getColor(context!!, Colors.iconColor))
        configCalendar.settings.style.marginStart = if (configCalendar.settings.style.marginStart != 0) configCalendar.settings.style.marginStart else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.marginEnd = if (configCalendar.settings.style.marginEnd != 0) configCalendar.settings.style.marginEnd else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.marginTop = if (configCalendar.settings.style.marginTop != 0) configCalendar.settings.style.marginTop else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.elevation = if (configCalendar.settings.style.elevation != 0)  configCalendar.settings.style.elevation else 0
        // Same unconditional pattern as setIcon: the close icon also uses Drawables.icon with the
        // iconColor tint.
        configCalendar.settings.style.setCloseIcon(context!!, Drawables.icon, ContextCompat.getColor(context!!, Colors.iconColor))
        configCalendar.settings.style.strokeWidth = if (configCalendar.settings.style.strokeWidth != 0) configCalendar.settings.style.strokeWidth else ContextCompat.getColor(context!!, Colors.defaultColor)
        // strokeColor and alpha both fall back to Colors.strokeColor, so when both are unset they
        // end up with the same int.
        configCalendar.settings.style.strokeColor = if (configCalendar.settings.style.strokeColor != 0) configCalendar.settings.style.strokeColor else ContextCompat.getColor(context!!, Colors.strokeColor)
        configCalendar.settings.style.cornerRadius = if (configCalendar.settings.style.cornerRadius != 0) configCalendar.settings.style.cornerRadius else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.alpha = if (configCalendar.settings.style.alpha != 0) configCalendar.settings.style.alpha else ContextCompat.getColor(context!!, Colors.strokeColor)
        configCalendar.settings.style.textSize = if (configCalendar.settings.style.textSize != 0) configCalendar.settings.style.textSize else ContextCompat.getColor(context!!, Colors.iconColor)
        // textColor and fontWeight share the Colors.textColor fallback.
        configCalendar.settings.style.textColor = if (configCalendar.settings.style.textColor != 0) configCalendar.settings.style.textColor else ContextCompat.getColor(context!!, Colors.textColor)
        configCalendar.settings.style.fontWeight = if (configCalendar.settings.style.fontWeight != 0) configCalendar.settings.style.fontWeight else ContextCompat.getColor(context!!, Colors.textColor)
        configCalendar.settings.style.lineSpacing = if (configCalendar.settings.style.lineSpacing != 0) configCalendar.settings.style.lineSpacing else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.iconGravity = if (configCalendar.settings.style.iconGravity != 0) configCalendar.settings.style.iconGravity else 0
        // Third setter call, again with Drawables.icon and the iconColor tint, made whatever the
        // button icon was before.
        configCalendar.settings.style.setButtonIcon(context!!, Drawables.icon, ContextCompat.getColor(context!!, Colors.iconColor))
        configCalendar.settings.style.iconSize = if (configCalendar.settings.style.iconSize != 0) configCalendar.settings.style.iconSize else ContextCompat.getColor(context!!, Colors.strokeColor)
        configCalendar.settings.style.iconPadding = if (configCalendar.settings.style.iconPadding != 0) configCalendar.settings.style.iconPadding else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.iconTint = if (configCalendar.settings.style.iconTint != 0) configCalendar.settings.style.iconTint else ContextCompat.getColor(context!!, Colors.defaultColor)
        // Among the action fields only actionWidth draws on Colors.actionColor. actionHeight,
        // actionColor, actionTextColor and actionMargin fall back to Colors.defaultColor, and
        // actionTextSize falls back to Colors.iconColor.
        configCalendar.settings.style.actionWidth = if (configCalendar.settings.style.actionWidth != 0) configCalendar.settings.style.actionWidth else ContextCompat.getColor(context!!, Colors.actionColor)
        configCalendar.settings.style.actionHeight = if (configCalendar.settings.style.actionHeight != 0) configCalendar.settings.style.actionHeight else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.actionColor = if (configCalendar.settings.style.actionColor != 0) configCalendar.settings.style.actionColor else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.actionTextColor = if (configCalendar.settings.style.actionTextColor != 0) configCalendar.settings.style.actionTextColor else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.actionTextSize = if (configCalendar.settings.style.actionTextSize != 0) configCalendar.settings.style.actionTextSize else ContextCompat.getColor(context!!, Colors.iconColor)
        configCalendar.settings.style.actionMargin = if (configCalendar.settings.style.actionMargin != 0) configCalendar.settings.style.actionMargin else ContextCompat.getColor(context!!, Colors.defaultColor)
        // Divider fields use four resources: dividerColor uses defaultColor; dividerHeight,
        // dividerMargin and dividerAlpha use dividerColor; dividerWidth uses iconColor; and
        // dividerPadding uses paddingColor.
        configCalendar.settings.style.dividerColor = if (configCalendar.settings.style.dividerColor != 0) configCalendar.settings.style.dividerColor else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.dividerHeight = if (configCalendar.settings.style.dividerHeight != 0) configCalendar.settings.style.dividerHeight else ContextCompat.getColor(context!!, Colors.dividerColor)
        configCalendar.settings.style.dividerWidth = if (configCalendar.settings.style.dividerWidth != 0) configCalendar.settings.style.dividerWidth else ContextCompat.getColor(context!!, Colors.iconColor)
        configCalendar.settings.style.dividerMargin = if (configCalendar.settings.style.dividerMargin != 0) configCalendar.settings.style.dividerMargin else ContextCompat.getColor(context!!, Colors.dividerColor)
        configCalendar.settings.style.dividerPadding = if (configCalendar.settings.style.dividerPadding != 0) configCalendar.settings.style.dividerPadding else ContextCompat.getColor(context!!, Colors.paddingColor)
        configCalendar.settings.style.dividerAlpha = if (configCalendar.settings.style.dividerAlpha != 0) configCalendar.settings.style.dividerAlpha else ContextCompat.getColor(context!!, Colors.dividerColor)
        // Only badgePadding draws on Colors.badgeColor, while badgeColor itself falls back to
        // Colors.iconColor. The other badge fields use iconColor, dividerColor, paddingColor or
        // defaultColor.
        configCalendar.settings.style.badgeColor = if (configCalendar.settings.style.badgeColor != 0) configCalendar.settings.style.badgeColor else ContextCompat.getColor(context!!, Colors.iconColor)
        configCalendar.settings.style.badgeSize = if (configCalendar.settings.style.badgeSize != 0) configCalendar.settings.style.badgeSize else ContextCompat.getColor(context!!, Colors.dividerColor)
        configCalendar.settings.style.badgeOffsetX = if (configCalendar.settings.style.badgeOffsetX != 0) configCalendar.settings.style.badgeOffsetX else ContextCompat.getColor(context!!, Colors.paddingColor)
        configCalendar.settings.style.badgeOffsetY = if (configCalendar.settings.style.badgeOffsetY != 0) configCalendar.settings.style.badgeOffsetY else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.badgePadding = if (configCalendar.settings.style.badgePadding != 0) configCalendar.settings.style.badgePadding else ContextCompat.getColor(context!!, Colors.badgeColor)
        configCalendar.settings.style.badgeRadius = if (configCalendar.settings.style.badgeRadius != 0) configCalendar.settings.style.badgeRadius else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.badgeTextSize = if (configCalendar.settings.style.badgeTextSize != 0) configCalendar.settings.style.badgeTextSize else ContextCompat.getColor(context!!, Colors.iconColor)
        configCalendar.settings.style.badgeTextColor = if (configCalendar.settings.style.badgeTextColor != 0) configCalendar.settings.style.badgeTextColor else ContextCompat.getColor(context!!, Colors.defaultColor)
        configCalendar.settings.style.badgeBorder = if (configCalendar.settings.style.badgeBorder != 0) configCalendar.settings.style.badgeBorder else ContextCompat.getColor(context!!, Colors.iconColor)
        configCalendar.settings.style.badgeShadow = if (configCalendar.settings.style.badgeShadow != 0) configCalendar.settings.style.badgeShadow else ContextCompat.getColor(context!!, Colors.defaultColor)
        // The argument itself is returned, not a copy, so the caller's reference and the result
        // are the same object.
        return configCalendar
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super runs first, so the fragment's own teardown completes before the map is emptied
        // once for each onDestroyView.
        clearViews()
    }

    /**
     * An override that neither calls super nor clears views leaves the old View objects in the map
     * after onDestroyView.
     */
    open fun clearViews() {
        this.views.clear()
    }
}
