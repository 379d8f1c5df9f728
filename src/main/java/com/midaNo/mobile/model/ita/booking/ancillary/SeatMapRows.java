/*
 * Wraps a list of SeatMapRow objects behind a getter and setter; the list is stored and returned
 * as the same reference.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import java.util.List;

import ti.ResponseCallback;

public class SeatMapRows extends ResponseCallback {
    List<SeatMapRow> seatmaprow;

    public List<SeatMapRow> getSeatmaprow() {
        return seatmaprow;
    }

    public void setSeatmaprow(List<SeatMapRow> seatmaprow) {
        this.seatmaprow = seatmaprow;
    }
}
