/*
 * Bean of ten text fields describing one extra-baggage purchase, with getters and setters and no
 * parcel code of its own. Every field starts as an empty string, so a getter returns "" rather
 * than null until a setter stores another value. Setters accept null, and the getter then returns
 * it. FastTrackPreference and LoungePreference extend this class without adding fields.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import ti.ResponseCallback;

/**
 * One extra-baggage purchase sent with the cart: passenger, route, date and price. The lounge and
 * fast-track preferences carry the same values.
 */
public class ExtraBaggagePreference extends ResponseCallback {
    private String code = "";
    private String currency = "";
    /**
     * departureDate is plain text and is not parsed or checked here.
     */
    private String departureDate = "";
    private String iataEnd = "";
    private String iataStart = "";
    private String lastName = "";
    private String middleName = "";
    private String name = "";
    /**
     * The price is text, and its currency is held separately in currency. No arithmetic happens
     * here, so the amount keeps whatever formatting it was set with.
     */
    private String price = "";
    private String passengerType = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getIataEnd() {
        return iataEnd;
    }

    public void setIataEnd(String iataEnd) {
        this.iataEnd = iataEnd;
    }

    public String getIataStart() {
        return iataStart;
    }

    public void setIataStart(String iataStart) {
        this.iataStart = iataStart;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPassengerType() {
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        this.passengerType = passengerType;
    }
}
