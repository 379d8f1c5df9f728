/*
 * Parcelable seat type made of a type string and a list of FeatureSeat objects, on top of
 * ResponseCallback's state. writeToParcel writes the base state, the type, then the list. The
 * Parcel constructor reads them in that order and rebuilds each element through
 * FeatureSeat.CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;
import java.util.List;

/**
 * A seat type offered to a passenger, with the price of each seat feature.
 */
public class TypeSeat extends ResponseCallback {
    private String type;
    private List<FeatureSeat> featureSeats;

    public TypeSeat() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<FeatureSeat> getFeatureSeats() {
        return featureSeats;
    }

    public void setFeatureSeats(List<FeatureSeat> featureSeats) {
        this.featureSeats = featureSeats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
        // The list is written last and read last. A null list comes back as null, and an empty one
        // comes back as a new empty list.
        dest.writeTypedList(this.featureSeats);
    }

    protected TypeSeat(Parcel in) {
        super(in);
        this.type = in.readString();
        this.featureSeats = in.createTypedArrayList(FeatureSeat.CREATOR);
    }

    public static final Parcelable.Creator<TypeSeat> CREATOR = new Parcelable.Creator<TypeSeat>() {
        @Override
        public TypeSeat createFromParcel(Parcel in) {
            return new TypeSeat(in);
        }

        @Override
        public TypeSeat[] newArray(int size) {
            return new TypeSeat[size];
        }
    };
}
