/*
 * Holds one row of a seat map as an ordered list of Seat objects and copies that list through a
 * Parcel using Seat's CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

@SuppressWarnings("ALL")
public class Seatsrow extends ResponseCallback {

    private List<Seat> seats;

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    /* PARCELABLE */

    public static final Parcelable.Creator<Seatsrow> CREATOR = new Parcelable.Creator<Seatsrow>() {
        @Override
        public Seatsrow createFromParcel(Parcel in) {
            return new Seatsrow(in);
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
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeTypedList(seats);

    }

    public Seatsrow() {
        // Both constructors start from an empty list, so getSeats returns null only if setSeats
        // was given null.
        seats = new ArrayList<>();
    }

    private Seatsrow(Parcel in) {

        seats = new ArrayList<>();
        // Seats come back in the order writeTypedList wrote them, each one built by Seat.CREATOR.
        in.readTypedList(seats, Seat.CREATOR);

    }
}
