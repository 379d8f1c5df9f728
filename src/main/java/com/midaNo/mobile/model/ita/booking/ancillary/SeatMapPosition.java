/*
 * Holds a starting and an ending row as two strings with getters and setters only; neither has a
 * default, so both getters return null until assigned.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import ti.ResponseCallback;

public class SeatMapPosition extends ResponseCallback {
    String startingrow;
    String endingrow;

    public String getEndingrow() {
        return endingrow;
    }

    public String getStartingrow() {
        return startingrow;
    }

    public void setEndingrow(String endingrow) {
        this.endingrow = endingrow;
    }

    public void setStartingrow(String startingrow) {
        this.startingrow = startingrow;
    }
}
