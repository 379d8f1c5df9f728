/*
 * Holds a value string and an infotext string and carries them across an Android Parcel via
 * CREATOR, using the same field layout and parcel order as Eta.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Esta extends ResponseCallback {

    public static final Parcelable.Creator<Esta> CREATOR = new Parcelable.Creator<Esta>() {
        @Override
        public Esta createFromParcel(Parcel in) {
            return new Esta(in);
        }

        @Override
        public Esta[] newArray(int size) {
            return new Esta[size];
        }
    };
    private String value;
    private String infotext;

    /**
     * Leaves both strings null until the setters run.
     */
    public Esta() {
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
        // Value goes first and infotext second. The Parcel constructor must read them in this
        // order, or the two strings swap.
        dest.writeString(this.value);
        dest.writeString(this.infotext);
    }

    protected Esta(Parcel in) {
        this.value = in.readString();
        this.infotext = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
