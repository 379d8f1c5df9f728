/*
 * Carries a seat's super type and its price, both as text, through an Android Parcel. The base
 * class's parcel data comes first, then superType and priceSeat in that order, on both the read
 * and the write side.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class FeatureSeat extends ResponseCallback {
    /**
     * Either value may be null; writeString and readString carry null through unchanged.
     */
    String superType, priceSeat;


    protected FeatureSeat(Parcel in) {
        super(in);
        superType = in.readString();
        priceSeat = in.readString();
    }

    public static final Parcelable.Creator<FeatureSeat> CREATOR = new Parcelable.Creator<FeatureSeat>() {
        @Override
        public FeatureSeat createFromParcel(Parcel in) {
            return new FeatureSeat(in);
        }

        @Override
        public FeatureSeat[] newArray(int size) {
            return new FeatureSeat[size];
        }
    };

    public String getPriceSeat() {
        return priceSeat;
    }

    public String getSuperType() {
        return superType;
    }

    public void setPriceSeat(String priceSeat) {
        this.priceSeat = priceSeat;
    }

    public void setSuperType(String superType) {
        this.superType = superType;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(superType);
        dest.writeString(priceSeat);
    }
}
