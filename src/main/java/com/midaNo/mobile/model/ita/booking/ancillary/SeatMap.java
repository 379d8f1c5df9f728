/*
 * Holds one seat map as a cabin type, a starting and an ending row, and a list of SeatMapSector
 * entries, and makes it Parcelable. The Parcel constructor reads the superclass part, the three
 * strings and the list in the exact order writeToParcel writes them; reordering either side alone
 * makes later reads return the wrong values.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ti.ResponseCallback;

public class SeatMap extends ResponseCallback {
    String cabintype;
    /**
     * Row bounds are kept as strings and never parsed here; code needing numbers must convert them
     * and handle a null or non-numeric value.
     */
    String startingrow;
    String endingrow;
    List<SeatMapSector> seatmapsectors;

    public String getCabintype() {
        return cabintype;
    }

    public String getEndingrow() {
        return endingrow;
    }

    public List<SeatMapSector> getSeatmapsectors() {
        return seatmapsectors;
    }

    public String getStartingrow() {
        return startingrow;
    }

    public void setCabintype(String cabintype) {
        this.cabintype = cabintype;
    }

    public void setEndingrow(String endingrow) {
        this.endingrow = endingrow;
    }

    public void setSeatmapsectors(List<SeatMapSector> seatmapsectors) {
        this.seatmapsectors = seatmapsectors;
    }

    public void setStartingrow(String startingrow) {
        this.startingrow = startingrow;
    }

    protected SeatMap(Parcel in) {
        super(in);
        cabintype = in.readString();
        startingrow = in.readString();
        endingrow = in.readString();
        // Rebuilt with SeatMapSector.CREATOR to match writeTypedList below; a null list written
        // stays null.
        seatmapsectors = in.createTypedArrayList(SeatMapSector.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching super(in) in the constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(cabintype);
        dest.writeString(startingrow);
        dest.writeString(endingrow);
        dest.writeTypedList(seatmapsectors);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SeatMap> CREATOR = new Parcelable.Creator<SeatMap>() {
        @Override
        public SeatMap createFromParcel(Parcel in) {
            return new SeatMap(in);
        }

        @Override
        public SeatMap[] newArray(int size) {
            return new SeatMap[size];
        }
    };
}
