/*
 * Holds one row number and its list of Seat objects and makes them Parcelable: the constructor
 * reads the superclass part, then rownumber, then the seat list, in the same order writeToParcel
 * writes them.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import ti.ResponseCallback;

public class SeatMapRow extends ResponseCallback {
    String rownumber;
    List<Seat> seats;

    public String getRownumber() {
        return rownumber;
    }

    public List<Seat>getSeats() {
        return seats;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    protected SeatMapRow(Parcel in) {
        super(in);
        rownumber = in.readString();
        // Seats are rebuilt via Seat.CREATOR, so each entry goes through Seat's Parcel
        // constructor; a null list written stays null.
        seats = in.createTypedArrayList(Seat.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first, matching super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(rownumber);
        dest.writeTypedList(seats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SeatMapRow> CREATOR = new Parcelable.Creator<SeatMapRow>() {
        @Override
        public SeatMapRow createFromParcel(Parcel in) {
            return new SeatMapRow(in);
        }

        @Override
        public SeatMapRow[] newArray(int size) {
            return new SeatMapRow[size];
        }
    };
}
