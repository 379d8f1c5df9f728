package com.midaNo.mobile.model.ita.airports;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

/**
 * The airport list with its hash, and whether it changed since the hash the request sent
 * ("true"/"false"). The list starts empty, never null, so that the XML mapper can fill it.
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
