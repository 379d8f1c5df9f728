/*
 * Parcelable seat-map sector holding a list of SeatMapRow objects. writeToParcel writes
 * ResponseCallback's state and then the rows as a typed list. The Parcel constructor reads them in
 * the same order and rebuilds the rows through SeatMapRow.CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;
import java.util.List;

/**
 * A sector of a seat map: its rows.
 */
public class SeatMapSector extends ResponseCallback {
    private List<SeatMapRow> seatmaprows;

    public SeatMapSector() {
    }

    public List<SeatMapRow> getSeatmaprows() {
        return seatmaprows;
    }

    public void setSeatmaprows(List<SeatMapRow> seatmaprows) {
        this.seatmaprows = seatmaprows;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a marker and comes back null, while an empty list comes back
        // as a new empty list.
        dest.writeTypedList(this.seatmaprows);
    }

    protected SeatMapSector(Parcel in) {
        super(in);
        this.seatmaprows = in.createTypedArrayList(SeatMapRow.CREATOR);
    }

    public static final Parcelable.Creator<SeatMapSector> CREATOR = new Parcelable.Creator<SeatMapSector>() {
        @Override
        public SeatMapSector createFromParcel(Parcel in) {
            return new SeatMapSector(in);
        }

        @Override
        public SeatMapSector[] newArray(int size) {
            return new SeatMapSector[size];
        }
    };
}
