/*
 * Stores a value string and an infotext string and flattens them into an Android Parcel,
 * rebuilding through CREATOR; its fields and parcel order match Esta.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Eta extends ResponseCallback {

    public static final Parcelable.Creator<Eta> CREATOR = new Parcelable.Creator<Eta>() {
        @Override
        public Eta createFromParcel(Parcel in) {
            return new Eta(in);
        }

        @Override
        public Eta[] newArray(int size) {
            return new Eta[size];
        }
    };
    private String value;
    private String infotext;

    /**
     * Leaves both fields null, and a null string is written and read back as null.
     */
    public Eta() {
    }

    public String getInfotext() {
        return infotext;
    }

    public String getValue() {
        return value;
    }

    public void setInfotext(String infotext) {
        this.infotext = infotext;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads value and then infotext, mirroring this order, so change
        // both places together.
        dest.writeString(this.value);
        dest.writeString(this.infotext);
    }

    protected Eta(Parcel in) {
        this.value = in.readString();
        this.infotext = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
