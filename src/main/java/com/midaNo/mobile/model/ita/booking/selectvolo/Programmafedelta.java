/*
 * Pairs a value string with a list of Fidelity entries and carries both through a Parcel. It
 * writes the string, then a presence flag byte, then the list when one is present.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Programmafedelta extends ResponseCallback {
    /**
     * Empty by default, so it is null only when set to null or read from a parcel with flag 0.
     */
    private List<Fidelity> fidelities = new ArrayList<Fidelity>();

    private String value;

    public Programmafedelta() {
    }

    public List<Fidelity> getFidelities() {
        return this.fidelities;
    }

    public String getValue() {
        return this.value;
    }

    public void setFidelities(List<Fidelity> list) {
        this.fidelities = list;
    }

    public void setValue(String str) {
        this.value = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.value);
        // Flag 0 marks a null list and ends the write. Flag 1 comes before the list, even when the
        // list is empty.
        if (this.fidelities == null) {
            parcel.writeByte((byte) 0);
            return;
        }
        parcel.writeByte((byte) 1);
        parcel.writeList(this.fidelities);
    }

    protected Programmafedelta(Parcel p) {
        this.value = p.readString();
        // Reads value, then the flag. Only flag 1 creates a new list and fills it using the
        // Fidelity class loader; any other byte leaves the list null.
        if (p.readByte() == (byte) 1) {
            this.fidelities = new ArrayList();
            p.readList(this.fidelities, Fidelity.class.getClassLoader());
            return;
        }
        this.fidelities = null;
    }

    public static final Parcelable.Creator<Programmafedelta> CREATOR = new Parcelable.Creator<Programmafedelta>() {
        @Override
        public Programmafedelta createFromParcel(Parcel p) {
            return new Programmafedelta(p);
        }

        @Override
        public Programmafedelta[] newArray(int i) {
            return new Programmafedelta[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
