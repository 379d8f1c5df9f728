/*
 * Declares a two-constant enum, A and AR, with no fields or behavior.
 */
package com.dratefen.mobile.booking.fragment

enum class PassKind {
    A,
    AR
}
