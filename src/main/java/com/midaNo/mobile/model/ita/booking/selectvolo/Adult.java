/*
 * Holds one adult entry as an index string and a passenger string. It moves across an Android
 * Parcel through CREATOR, and writeToParcel and the Parcel constructor must handle the two strings
 * in the same order.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Adult extends ResponseCallback {

    public static final Parcelable.Creator<Adult> CREATOR = new Parcelable.Creator<Adult>() {
        @Override
        public Adult createFromParcel(Parcel in) {
            return new Adult(in);
        }

        @Override
        public Adult[] newArray(int size) {
            return new Adult[size];
        }
    };
    private String index;
    private String passenger;

    public Adult() {
    }

    public String getIndex() {
        return index;
    }

    public String getPassenger() {
        return passenger;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Index is written before passenger, and the Parcel constructor reads in exactly this
        // order, so reordering only one side swaps the two fields on read.
        dest.writeString(this.index);
        dest.writeString(this.passenger);
    }

    protected Adult(Parcel in) {
        this.index = in.readString();
        this.passenger = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
