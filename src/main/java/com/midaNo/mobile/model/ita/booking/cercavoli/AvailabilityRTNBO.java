/*
 * Reuses every field, getter and parcel method of AvailabilityBO and differs only in its concrete
 * type. A parcel rebuilt through this class's CREATOR yields an AvailabilityRTNBO that holds the
 * same nine strings.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Return weekday availability of a route: the same values as the outbound AvailabilityBO.
 */
public class AvailabilityRTNBO extends AvailabilityBO {

    public AvailabilityRTNBO() {
    }

    protected AvailabilityRTNBO(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<AvailabilityRTNBO> CREATOR = new Parcelable.Creator<AvailabilityRTNBO>() {
        @Override
        public AvailabilityRTNBO createFromParcel(Parcel in) {
            return new AvailabilityRTNBO(in);
        }

        @Override
        public AvailabilityRTNBO[] newArray(int size) {
            return new AvailabilityRTNBO[size];
        }
    };
}
