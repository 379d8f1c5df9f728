package com.midaNo.mobile.model.ita.airports;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

/** The airport list of the list answer: its airports, whether they changed and their hash. */
public class Airportlist extends ResponseCallback {

    private List<Airport> airports = new ArrayList<>();
    private String changed = "false";
    private String hash = "";

    public List<Airport> getAirports() {
        return airports;
    }

    public void setAirports(List<Airport> airports) {
        this.airports = airports;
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
}
