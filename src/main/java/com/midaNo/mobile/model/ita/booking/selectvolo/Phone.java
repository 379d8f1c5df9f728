/*
 * Pairs a phone string value with a list of Typephone entries and marshals both through a Parcel,
 * using a flag byte to mark whether the list is present.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Phone extends ResponseCallback {
    /**
     * Starts as an empty list, so it is null only after setTypephones(null) or after reading a
     * parcel whose flag byte was 0.
     */
    private List<Typephone> typephones = new ArrayList<Typephone>();

    private String value;

    public Phone() {
    }

    public List<Typephone> getTypephones() {
        return this.typephones;
    }

    public String getValue() {
        return this.value;
    }

    public void setTypephones(List<Typephone> list) {
        this.typephones = list;
    }

    public void setValue(String str) {
        this.value = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.value);
        // Flag byte 0 means a null list with nothing after it, and 1 means the list follows. An
        // empty list still writes 1 and comes back empty, not null.
        if (this.typephones == null) {
            parcel.writeByte((byte) 0);
            return;
        }
        parcel.writeByte((byte) 1);
        parcel.writeList(this.typephones);
    }

    protected Phone(Parcel p) {
        this.value = p.readString();
        // Any flag other than 1 gives a null list. readList needs the Typephone class loader to
        // rebuild the elements.
        if (p.readByte() == (byte) 1) {
            this.typephones = new ArrayList();
            p.readList(this.typephones, Typephone.class.getClassLoader());
            return;
        }
        this.typephones = null;
    }

    public static final Parcelable.Creator<Phone> CREATOR = new Parcelable.Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel p) {
            return new Phone(p);
        }

        @Override
        public Phone[] newArray(int i) {
            return new Phone[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
