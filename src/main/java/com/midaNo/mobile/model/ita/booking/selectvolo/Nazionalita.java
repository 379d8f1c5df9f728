/*
 * Wraps a single value string and carries it across an Android Parcel through CREATOR; Passenger
 * keeps one of these as a nested parcel value.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Nazionalita extends ResponseCallback {

    public static final Parcelable.Creator<Nazionalita> CREATOR = new Parcelable.Creator<Nazionalita>() {
        @Override
        public Nazionalita createFromParcel(Parcel in) {
            return new Nazionalita(in);
        }

        @Override
        public Nazionalita[] newArray(int size) {
            return new Nazionalita[size];
        }
    };
    private String value;

    public Nazionalita() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This one string is the whole parcel form. The Parcel constructor reads it back, and null
        // stays null.
        dest.writeString(this.value);
    }

    protected Nazionalita(Parcel in) {
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
