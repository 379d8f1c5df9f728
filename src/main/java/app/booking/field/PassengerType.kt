/*
 * Three passenger categories as enum constants: ADT, CHD and INF.
 */
package app.booking.field

enum class PassengerType {
    ADT, CHD, INF
}
