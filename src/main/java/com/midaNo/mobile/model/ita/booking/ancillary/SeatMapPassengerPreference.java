/*
 * Holds a passenger's name and last name, a flight carrier and number, a cabin seat, row, number,
 * amount and currency as nine strings with getters and setters. Each field starts as an empty
 * string and is private, so a getter returns null only if a setter was given null. It declares no
 * Parcel constructor, writeToParcel or CREATOR of its own, unlike the Parcelable siblings.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import ti.ResponseCallback;

public class SeatMapPassengerPreference extends ResponseCallback {
    /**
     * Fields start with a capital letter, so setters assign them without this: the lower-case
     * parameter names do not hide them.
     */
    private String Name = "";
    private String LastName = "";
    private String FlightCarrier = "";
    private String FlightNumber = "";
    private String CabinSeat = "";
    private String Row = "";
    private String Number = "";
    /**
     * Amount is a string, not a number; it is stored and returned as given, with no parsing and no
     * check against Currency.
     */
    private String Amount = "";
    private String Currency = "";

    public String getAmount() {
        return Amount;
    }

    public String getCabinSeat() {
        return CabinSeat;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getFlightCarrier() {
        return FlightCarrier;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public String getLastName() {
        return LastName;
    }

    public String getName() {
        return Name;
    }

    public String getNumber() {
        return Number;
    }

    public String getRow() {
        return Row;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCabinSeat(String cabinSeat) {
        CabinSeat = cabinSeat;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public void setFlightCarrier(String flightCarrier) {
        FlightCarrier = flightCarrier;
    }

    public void setFlightNumber(String flightNumber) {
        FlightNumber = flightNumber;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public void setRow(String row) {
        Row = row;
    }
}
