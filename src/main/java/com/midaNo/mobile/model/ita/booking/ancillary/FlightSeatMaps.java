/*
 * Holds a list of per-flight seat maps that starts empty. Its getter is package-private, so only
 * this package can read the list.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class FlightSeatMaps extends ResponseCallback {
    List<FlightSeatMap> flightseatmap = new ArrayList<FlightSeatMap>();

    List<FlightSeatMap> getFlightseatmap() {
        return flightseatmap;
    }

    public void setFlightseatmap(List<FlightSeatMap> flightseatmap) {
        this.flightseatmap = flightseatmap;
    }
}
