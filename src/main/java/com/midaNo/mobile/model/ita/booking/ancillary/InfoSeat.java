/*
 * Wraps a list of Feature entries and passes it through an Android Parcel, after the base class's
 * data.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

public class InfoSeat extends ResponseCallback {
    ArrayList<Feature> features;

    protected InfoSeat(Parcel in) {
        super(in);
        // Rebuilt with Feature.CREATOR because writeTypedList stores no class names. A null list
        // is read back as null.
        features = in.createTypedArrayList(Feature.CREATOR);
    }

    public static final Parcelable.Creator<InfoSeat> CREATOR = new Parcelable.Creator<InfoSeat>() {
        @Override
        public InfoSeat createFromParcel(Parcel in) {
            return new InfoSeat(in);
        }

        @Override
        public InfoSeat[] newArray(int size) {
            return new InfoSeat[size];
        }
    };

    public ArrayList<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(ArrayList<Feature> features) {
        this.features = features;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(features);
    }
}
