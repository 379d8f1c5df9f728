/*
 * Wraps a list of Flightlist entries so it can be passed through an Android Parcel. The public
 * constructor and the parcel constructor each start from a fresh ArrayList. writeToParcel and the
 * parcel constructor use the typed-list calls with Flightlist.CREATOR, so the entries round-trip
 * in order.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Transictflight extends ResponseCallback implements Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    private List<Flightlist> flightlist;

    public List<Flightlist> getFlightlist() {
        return flightlist;
    }
    public void setFlightlist(List<Flightlist> flightlist) { this.flightlist = flightlist; }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(flightlist);
    }

    public Transictflight() {
        flightlist = new ArrayList<>();
    }

    private Transictflight(Parcel parcel) {
        // The list must exist before readTypedList is called, because that call fills the list it
        // is given.
        flightlist = new ArrayList<>();
        parcel.readTypedList(flightlist, Flightlist.CREATOR);
    }

    public static final Creator<Transictflight> CREATOR = new Creator<Transictflight>() {

        @Override
        public Transictflight createFromParcel(Parcel source) {
            return new Transictflight(source);
        }

        @Override
        public Transictflight[] newArray(int size) {
            return new Transictflight[size];
        }
    };
}
