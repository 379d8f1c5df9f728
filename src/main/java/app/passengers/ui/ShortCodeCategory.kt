/*
 * Lists seven short category codes as bare constants, with no fields.
 */
package app.passengers.ui

enum class ShortCodeCategory {
    RES,
    GIO,
    STU,
    ANZ,
    DIS,
    NRL,
    YTH
}
