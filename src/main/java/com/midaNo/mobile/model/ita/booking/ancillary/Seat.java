/*
 * Holds one seat as four strings and makes it Parcelable: the Parcel constructor reads
 * availability, number, type and superType after the superclass part, in the same order
 * writeToParcel writes them. No value is parsed or checked here, so the strings keep whatever form
 * the source gave them, and each may be null after a round trip if null was written.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Seat extends ResponseCallback {
    String availability;
    String number;
    String type;
    String superType;

    public String getAvailability() {
        return availability;
    }

    public String getNumber() {
        return number;
    }

    public String getSuperType() {
        return superType;
    }

    public String getType() {
        return type;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSuperType(String superType) {
        this.superType = superType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * SeatMapRow rebuilds its seat list through Seat.CREATOR, so this constructor runs once per
     * seat in that list.
     */
    protected Seat(Parcel in) {
        super(in);
        availability = in.readString();
        number = in.readString();
        type = in.readString();
        superType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so that super(in) finds it at the front of the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(availability);
        dest.writeString(number);
        dest.writeString(type);
        dest.writeString(superType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Seat> CREATOR = new Parcelable.Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };
}
