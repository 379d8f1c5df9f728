/*
 * Holds one row of the seat map as a list of Seat cells, parcelled as a typed list of Seat
 * objects.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Seatsrow extends ResponseCallback {

    private List<Seat> seats;

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public static final Parcelable.Creator<Seatsrow> CREATOR = new Parcelable.Creator<Seatsrow>() {
        @Override
        public Seatsrow createFromParcel(Parcel source) {
            return new Seatsrow(source);
        }

        @Override
        public Seatsrow[] newArray(int size) {
            return new Seatsrow[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.seats);
    }

    /**
     * Both constructors start from an empty list, so getSeats returns null only after
     * setSeats(null).
     */
    public Seatsrow() {
        seats = new ArrayList<>();
    }

    /**
     * readTypedList adds into an existing list, so the list is created before reading;
     * Seat.CREATOR rebuilds each item.
     */
    private Seatsrow(Parcel in) {
        this.seats = new ArrayList<>();
        in.readTypedList(this.seats, Seat.CREATOR);
    }
}
