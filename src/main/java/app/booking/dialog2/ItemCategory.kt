/*
 * Declares six fixed item categories as enum constants, with no fields or behavior.
 */
package app.booking.dialog2

enum class ItemCategory {
    RES, GIO, STU, ANZ, DIS, NRL;
}
