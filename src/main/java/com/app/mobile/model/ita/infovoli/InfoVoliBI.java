/*
 * Request parameters for a flight information lookup: brand, flight number, origin and destination
 * IATA codes, two date strings and a time span. All seven are plain strings with paired getters
 * and setters. Two constants give the search kinds as the strings "Orari" and "StatoVoli". No
 * Parcel methods are defined in this class, unlike its sibling models.
 */
package com.app.mobile.model.ita.infovoli;

import ti.ResponseCallback;

public class InfoVoliBI extends ResponseCallback {

    // attributi principali
    private String brand;
    private String flightNumber;
    /**
     * IATA codes are held as given; nothing here checks their length or case.
     */
    private String fromAirportIataCode;
    private String toAirportIataCode;
    /**
     * Two separate date fields: one named for the StatoVoli search kind and one for the Orari
     * search kind. Each has its own setter.
     */
    private String flightDateForStatoVoliToShortDateTime;
    private String flightDateForOrariToShorDateTime;
    /**
     * Plain string; no unit or format is enforced here.
     */
    private String timeSpan;

    // getter & setter


    public String getBrand() {
        return brand;
    }

    public String getFlightDateForOrariToShorDateTime() {
        return flightDateForOrariToShorDateTime;
    }

    public String getFlightDateForStatoVoliToShortDateTime() {
        return flightDateForStatoVoliToShortDateTime;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getFromAirportIataCode() {
        return fromAirportIataCode;
    }

    public String getTimeSpan() {
        return timeSpan;
    }

    public String getToAirportIataCode() {
        return toAirportIataCode;
    }


    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setFlightDateForOrariToShorDateTime(
            String flightDateForOrariToShorDateTime) {
        this.flightDateForOrariToShorDateTime = flightDateForOrariToShorDateTime;
    }

    public void setFlightDateForStatoVoliToShortDateTime(
            String flightDateForStatoVoliToShortDateTime) {
        this.flightDateForStatoVoliToShortDateTime = flightDateForStatoVoliToShortDateTime;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setFromAirportIataCode(String fromAirportIataCode) {
        this.fromAirportIataCode = fromAirportIataCode;
    }

    public void setTimeSpan(String timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setToAirportIataCode(String toAirportIataCode) {
        this.toAirportIataCode = toAirportIataCode;
    }

    // tipi di ricerca
    public static final String RICERCA_PER_ORARIO = "Orari";
    public static final String RICERCA_PER_NUM_VOLO = "StatoVoli";


}
