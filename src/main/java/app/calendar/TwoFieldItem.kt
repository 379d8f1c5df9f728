package app.calendar

/**
 * The two texts of one TwoFieldAdapter row.
 */
class TwoFieldItem(var first: String?, var second: String?)
