/*
 * Groups a seat map's column headers with its table of seat rows and passes both as typed lists
 * through a Parcel. The Parcel constructor refills the two lists in the order they were written.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

@SuppressWarnings("ALL")
public class Seatlist extends ResponseCallback {

    /**
     * Both lists start empty rather than null, and the Parcel constructor relies on that because
     * it reads into these existing lists.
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

    /* PARCELABLE */

    public static final Parcelable.Creator<Seatlist> CREATOR = new Parcelable.Creator<Seatlist>() {
        @Override
        public Seatlist createFromParcel(Parcel in) {
            return new Seatlist(in);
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
    public void writeToParcel(Parcel parcel, int i) {

        // writeTypedList stores only the items' own data, without class names, so reading must
        // name the matching CREATOR, headers first and rows second.
        parcel.writeTypedList(headers);
        parcel.writeTypedList(seatstable);

    }

    public Seatlist() {
    }

    private Seatlist(Parcel in) {

        in.readTypedList(headers, Header.CREATOR);
        in.readTypedList(seatstable, Seatsrow.CREATOR);

    }

}
