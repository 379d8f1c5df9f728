package app.calendar

/**
 * An offer shown on a calendar day (AppSettings.offerList, DayCellState.offers): the day it
 * falls on.
 */
class Offer {
    var date = CalendarDate()
}
