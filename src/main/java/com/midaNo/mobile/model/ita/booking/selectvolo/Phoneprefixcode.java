/*
 * Pairs a phone prefix code string with a list of Typephoneprefixcode entries and carries both
 * through a Parcel. The value goes first, then a flag byte that tells the reader whether the list
 * follows.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Phoneprefixcode extends ResponseCallback {
    /**
     * Set to an empty list at creation. The getter therefore returns non-null unless a caller set
     * null or the object came from a parcel carrying flag 0.
     */
    private List<Typephoneprefixcode> typephoneprefixcodes = new ArrayList<Typephoneprefixcode>();

    private String value;

    public Phoneprefixcode() {
    }

    public List<Typephoneprefixcode> getTypephoneprefixcodes() {
        return this.typephoneprefixcodes;
    }

    public String getValue() {
        return this.value;
    }

    public void setTypephoneprefixcodes(List<Typephoneprefixcode> list) {
        this.typephoneprefixcodes = list;
    }

    public void setValue(String str) {
        this.value = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.value);
        // Writes 0 and stops for a null list; otherwise writes 1 followed by the list. For
        // example, an empty list gives flag 1 and zero elements.
        if (this.typephoneprefixcodes == null) {
            parcel.writeByte((byte) 0);
            return;
        }
        parcel.writeByte((byte) 1);
        parcel.writeList(this.typephoneprefixcodes);
    }

    protected Phoneprefixcode(Parcel p) {
        this.value = p.readString();
        // Mirrors writeToParcel step for step. Reading the flag before the list keeps the stream
        // aligned, and any byte other than 1 leaves the list null.
        if (p.readByte() == (byte) 1) {
            this.typephoneprefixcodes = new ArrayList();
            p.readList(this.typephoneprefixcodes, Typephoneprefixcode.class.getClassLoader());
            return;
        }
        this.typephoneprefixcodes = null;
    }

    public static final Parcelable.Creator<Phoneprefixcode> CREATOR = new Parcelable.Creator<Phoneprefixcode>() {
        @Override
        public Phoneprefixcode createFromParcel(Parcel p) {
            return new Phoneprefixcode(p);
        }

        @Override
        public Phoneprefixcode[] newArray(int i) {
            return new Phoneprefixcode[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
