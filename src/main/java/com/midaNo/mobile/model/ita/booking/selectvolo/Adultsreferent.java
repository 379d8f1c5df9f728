/*
 * Groups a value string with a list of Adult entries and carries both across an Android Parcel.
 * The list is written after a one-byte presence flag, so a null list comes back as null rather
 * than as an empty list.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Adultsreferent extends ResponseCallback {

    public static final Parcelable.Creator<Adultsreferent> CREATOR = new Parcelable.Creator<Adultsreferent>() {
        @Override
        public Adultsreferent createFromParcel(Parcel in) {
            return new Adultsreferent(in);
        }

        @Override
        public Adultsreferent[] newArray(int size) {
            return new Adultsreferent[size];
        }
    };
    /**
     * Starts as an empty list, so a default-built instance writes flag 1 and zero elements unless
     * setAdults replaces the list, possibly with null.
     */
    private List<Adult> adults = new ArrayList<>();
    private String value;

    public Adultsreferent() {
    }

    public List<Adult> getAdults() {
        return adults;
    }

    public String getValue() {
        return value;
    }

    public void setAdults(List<Adult> adults) {
        this.adults = adults;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        // Flag 0 means no list follows, and the reader checks this byte before it calls readList;
        // the byte must stay between value and the list on both sides.
        if (this.adults == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.adults);
        }
    }

    protected Adultsreferent(Parcel in) {
        this.value = in.readString();
        if (in.readByte() == 1) {
            this.adults = new ArrayList<Adult>();
            // Passing Adult's class loader lets readList rebuild each element as an Adult through
            // its CREATOR.
            in.readList(this.adults, Adult.class.getClassLoader());
        } else {
            this.adults = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
