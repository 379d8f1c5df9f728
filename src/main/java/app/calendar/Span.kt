/*
 * Plain pair of integer start and end values, both zero by default.
 */
package app.calendar

class Span {
    var start = 0
    var end = 0

}
