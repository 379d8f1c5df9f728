/*
 * Parcelable holder of three nullable strings with plain getters and setters, carried in Fare's
 * detail list. writeToParcel lets the superclass write its own state first and then writes code,
 * descrizione and subdescrizione in that order, and the Parcel constructor reads them back in the
 * same order after super(in). A field added to one side must go in at the same position on the
 * other, or every value after it shifts into the wrong field.
 */
package com.app.mobile.model.ita.booking.continuitaterritorialeamadeus;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * One passenger line of a fare option: the fare code sent for that passenger type, and the
 * texts shown for it.
 */
public class Dettaglio extends ResponseCallback {
    /**
     * The setters take null, and a null string written to a Parcel reads back as null, so an unset
     * code stays unset across the round trip.
     */
    private String code;
    private String descrizione;
    private String subdescrizione;

    public Dettaglio() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getSubdescrizione() {
        return subdescrizione;
    }

    public void setSubdescrizione(String subdescrizione) {
        this.subdescrizione = subdescrizione;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.descrizione);
        dest.writeString(this.subdescrizione);
    }

    protected Dettaglio(Parcel in) {
        super(in);
        this.code = in.readString();
        this.descrizione = in.readString();
        this.subdescrizione = in.readString();
    }

    public static final Parcelable.Creator<Dettaglio> CREATOR = new Parcelable.Creator<Dettaglio>() {
        @Override
        public Dettaglio createFromParcel(Parcel in) {
            return new Dettaglio(in);
        }

        @Override
        public Dettaglio[] newArray(int size) {
            return new Dettaglio[size];
        }
    };
}
