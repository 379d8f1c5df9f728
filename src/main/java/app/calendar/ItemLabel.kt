/*
 * Holds text, hint and subtitle strings, with selectedIndex starting at -1.
 */
package app.calendar

class ItemLabel {
    var text = ""

    var selectedIndex = -1

    var hint = ""
    var subtitle = ""

}
