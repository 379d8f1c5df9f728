/*
 * Carries a Secureflight value string and its infotext through a Parcel, value first.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Secureflight extends ResponseCallback {
    private String infotext;

    private String value;

    public Secureflight() {
    }

    public String getInfotext() {
        return this.infotext;
    }

    public String getValue() {
        return this.value;
    }

    public void setInfotext(String str) {
        this.infotext = str;
    }

    public void setValue(String str) {
        this.value = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order value then infotext is mirrored by the Parcel constructor. Changing only one
        // side would put each string in the other field.
        parcel.writeString(this.value);
        parcel.writeString(this.infotext);
    }

    protected Secureflight(Parcel parcel) {
        this.value = parcel.readString();
        this.infotext = parcel.readString();
    }

    /**
     * Platform hook for unmarshalling. newArray returns an all-null array of the requested length.
     */
    public static final Parcelable.Creator<Secureflight> CREATOR = new Parcelable.Creator<Secureflight>() {
        @Override
        public Secureflight createFromParcel(Parcel parcel) {
            return new Secureflight(parcel);
        }

        @Override
        public Secureflight[] newArray(int i) {
            return new Secureflight[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
