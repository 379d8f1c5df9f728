/*
 * Represents a phone prefix choice as a code and a display description. It has a factory for the
 * Italy default and writes and reads its two strings through overridden ResponseCallback Parcel
 * methods and CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Typephoneprefixcode extends ResponseCallback {
    public static final String ITALY_PREFIX_CODE = "IT";
    public static final String ITALY_PREFIX_NAME = "Italy (+39)";
    private String code;
    private String descrizione;

    public Typephoneprefixcode() {
    }

    /**
     * Builds the fallback entry with code IT and the description "Italy (+39)", which is a fixed
     * literal and not a localized resource, so it reads the same in every app language.
     */
    public static Typephoneprefixcode createDefaultTypephoneprefix() {
        Typephoneprefixcode typephoneprefixcode = new Typephoneprefixcode();
        typephoneprefixcode.setCode(Typephoneprefixcode.ITALY_PREFIX_CODE);
        typephoneprefixcode.setDescrizione(Typephoneprefixcode.ITALY_PREFIX_NAME);

        return typephoneprefixcode;
    }

    public String getCode() {
        return code;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.descrizione);
    }

    /**
     * Reads code and then description, the order writeToParcel uses, and a null string written by
     * writeString comes back as null.
     */
    protected Typephoneprefixcode(Parcel in) {
        this.code = in.readString();
        this.descrizione = in.readString();
    }

    public static final Parcelable.Creator<Typephoneprefixcode> CREATOR = new Parcelable.Creator<Typephoneprefixcode>() {
        @Override
        public Typephoneprefixcode createFromParcel(Parcel source) {
            return new Typephoneprefixcode(source);
        }

        @Override
        public Typephoneprefixcode[] newArray(int size) {
            return new Typephoneprefixcode[size];
        }
    };
}
