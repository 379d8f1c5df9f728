package com.midaNo.mobile.model.ita.airports;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

/**
 * The airports with the list's hash; changed is "true" when the caller's hash was not current.
 */
public class Airportlist extends ResponseCallback {

    private String changed;
    private String hash = "";
    private List<Airport> airports = new ArrayList<>();

    public Airportlist() {
    }

    public String getChanged() {
        return changed;
    }

    public void setChanged(String changed) {
        this.changed = changed;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public List<Airport> getAirports() {
        return airports;
    }

    public void setAirports(List<Airport> airports) {
        this.airports = airports;
    }
}
