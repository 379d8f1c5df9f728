/*
 * Plain bean for one airport. It has eleven text fields with getters and setters and no conversion
 * or validation, and it extends ResponseCallback like the other response models here.
 */
package com.midaNo.mobile.model.ita.airports;

import ti.ResponseCallback;

/**
 * An airport of the airport list and of the local airport database. Coordinates are text, with a
 * comma or a dot as decimal separator.
 */
public class Airport extends ResponseCallback {
    /**
     * No field has a default, so each getter returns null until its setter runs.
     */
    private String id;
    private String code;
    private String name;
    private String city;
    private String countryCode;
    private String country;
    private String continent;
    /**
     * The value is kept as received. Code that turns it into a number must accept both "41,8" and
     * "41.8" as the same value.
     */
    private String latitude;
    private String longitude;
    /**
     * flighttype and type are separate fields with separate setters; neither is derived from the
     * other.
     */
    private String flighttype;
    private String type;

    /**
     * The public no-argument constructor leaves every field null, so a mapper can create the
     * object and then call the setters.
     */
    public Airport() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFlighttype() {
        return flighttype;
    }

    public void setFlighttype(String flighttype) {
        this.flighttype = flighttype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
