/*
 * Lists eight passenger type constants, with no fields or methods.
 */
package app.passengers.ui

enum class PassengerType {
    ADULT, CHILD, INFANT, YOUNG, STUDENT, SENIOR, DISABLE, NOTRES
}
