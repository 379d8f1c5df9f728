package app.resources

import midaNo.mobile.R

/**
 * Drawable resources that CalendarConfigFragment gives the calendar style.
 */
object Drawables {
    val background = R.drawable.calendar_day_background
    val icon = R.drawable.calendar_icon
}
