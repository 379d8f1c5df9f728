/*
 * Groups a seat map's column headers and its rows of seats, both lists starting empty, and parcels
 * them as typed lists of Header and then Seatsrow, reading them back in that order.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Seatlist extends ResponseCallback {

    /**
     * Both lists start empty because the Parcel constructor reads into these existing lists with
     * readTypedList instead of assigning new ones.
     */
    private List<Header> headers = new ArrayList<>();

    private List<Seatsrow> seatstable = new ArrayList<>();

    public List<Header> getHeaders() {
        return headers;
    }

    public List<Seatsrow> getSeatstable() {
        return seatstable;
    }

    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    public void setSeatstable(List<Seatsrow> seatstable) {
        this.seatstable = seatstable;
    }

    public static final Parcelable.Creator<Seatlist> CREATOR = new Parcelable.Creator<Seatlist>() {
        @Override
        public Seatlist createFromParcel(Parcel source) {
            return new Seatlist(source);
        }

        @Override
        public Seatlist[] newArray(int size) {
            return new Seatlist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes no class name for each item, so the reader must name the matching
        // CREATOR, as the Parcel constructor does for Header and Seatsrow.
        dest.writeTypedList(this.headers);
        dest.writeTypedList(this.seatstable);
    }

    public Seatlist() {
    }

    private Seatlist(Parcel in) {
        in.readTypedList(this.headers, Header.CREATOR);
        in.readTypedList(this.seatstable, Seatsrow.CREATOR);
    }
}
