/*
 * Carries a list of Flightlist entries across an Android Parcel, with the same parcel layout as
 * Transictflight. writeToParcel emits only the typed list, and the private parcel constructor
 * reads it back through Flightlist.CREATOR into a list it creates first. The public constructor
 * also starts with an empty list, so getFlightlist returns non-null until setFlightlist is called
 * with null.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Transictflights extends ResponseCallback implements Parcelable {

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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(flightlist);
    }

    public Transictflights() {
        flightlist = new ArrayList<>();
    }

    private Transictflights(Parcel parcel) {
        flightlist = new ArrayList<>();
        parcel.readTypedList(flightlist, Flightlist.CREATOR);
    }

    public static final Creator<Transictflights> CREATOR = new Creator<Transictflights>() {

        @Override
        public Transictflights createFromParcel(Parcel source) {
            return new Transictflights(source);
        }

        @Override
        public Transictflights[] newArray(int size) {
            return new Transictflights[size];
        }
    };
}
