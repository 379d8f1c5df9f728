/*
 * Enumerates three bus and flight modes: none, bus plus flight, flight plus bus.
 */
package com.norbera.mobile.booking.component

enum class BusFlightMode {
    BUS_NONE,
    BUS_PLUS_FLIGHT,
    FLIGHT_PLUS_BUS
}
