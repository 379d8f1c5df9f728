/*
 * Pairs a Head with a Details for one flight and moves both through a Parcel as nested
 * Parcelables: head first, details second. The private constructor used by CREATOR reads them back
 * with each type's class loader. StatoVoloBO holds one of these.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class FlightStatusDetails extends ResponseCallback {

    private Head head;
    private Details details;

    // getter & setter

    public Details getDetails() {
        return details;
    }

    public Head getHead() {
        return head;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // head is written with flag value 0, while details receives the caller's flags. The read
        // side takes head first, then details.
        out.writeParcelable(this.head,0);
        out.writeParcelable(this.details,flags);
    }

    public FlightStatusDetails(){

    }

    private FlightStatusDetails(Parcel in) {
        // Reading in the opposite order would try to interpret Details data as a Head.
        this.head = in.readParcelable(Head.class.getClassLoader());
        this.details = in.readParcelable(Details.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlightStatusDetails> CREATOR = new Parcelable.Creator<FlightStatusDetails>() {
        @Override
        public FlightStatusDetails createFromParcel(Parcel in) {
            return new FlightStatusDetails(in);
        }

        @Override
        public FlightStatusDetails[] newArray(int size) {
            return new FlightStatusDetails[size];
        }
    };


}
