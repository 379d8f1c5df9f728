/*
 * Pairs an AvailabilityBO and an AvailabilityRTNBO in a Parcelable. Both are package-private
 * fields with no default, so they are null until set.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class RootAvailability extends ResponseCallback {
    AvailabilityBO availability;
    AvailabilityRTNBO availabilityRTN;

    public RootAvailability() {
    }

    public AvailabilityBO getAvailabilityBO() {
        return this.availability;
    }

    public AvailabilityRTNBO getAvailabilityRTNBO() {
        return this.availabilityRTN;
    }

    public void setAvailabilityBO(AvailabilityBO availabilityBO) {
        this.availability = availabilityBO;
    }

    public void setAvailabilityRTNBO(AvailabilityRTNBO availabilityRTNBO) {
        this.availabilityRTN = availabilityRTNBO;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only the two nested objects are written and no superclass state is written. The Parcel
        // constructor likewise does not call super(parcel), so the two sides stay aligned.
        parcel.writeParcelable(this.availability, i);
        parcel.writeParcelable(this.availabilityRTN, i);
    }

    public RootAvailability(Parcel parcel) {
        // Both reads use Root's class loader, and the casts expect the first value to be an
        // AvailabilityBO and the second an AvailabilityRTNBO, matching the write order.
        this.availability = (AvailabilityBO) parcel.readParcelable(Root.class.getClassLoader());
        this.availabilityRTN = (AvailabilityRTNBO) parcel.readParcelable(Root.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RootAvailability> CREATOR = new Parcelable.Creator<RootAvailability>() {
        @Override
        public RootAvailability createFromParcel(Parcel parcel) {
            return new RootAvailability(parcel);
        }

        @Override
        public RootAvailability[] newArray(int i) {
            return new RootAvailability[i];
        }
    };
}
