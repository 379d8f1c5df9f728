package app.resources

import midaNo.mobile.R

/**
 * Colour resources that CalendarConfigFragment gives the calendar style when a field is unset.
 */
object Colors {
    val defaultColor = R.color.calendar_default
    val iconColor = R.color.calendar_icon
    val strokeColor = R.color.calendar_stroke
    val textColor = R.color.calendar_text
    val actionColor = R.color.calendar_action
    val dividerColor = R.color.calendar_divider
    val paddingColor = R.color.calendar_padding
    val badgeColor = R.color.calendar_badge
}
