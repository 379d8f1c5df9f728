/*
 * Holds one price line as three strings: a description, a price and an info text, kept exactly as
 * set. The price is not parsed. Only these three fields are written and read; ResponseCallback's
 * writeToParcel and Parcel constructor are not called, so state held by the superclass is not part
 * of the stream.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class FlightPrice extends ResponseCallback {
    private String descrizione;
    /**
     * Stored as text. Any currency sign, separator or decimal format is whatever the caller set.
     */
    private String prezzo;
    private String info;

    public String getDescrizione() {
        return descrizione;
    }

    public String getInfo() {
        return info;
    }

    public String getPrezzo() {
        return prezzo;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPrezzo(String prezzo) {
        this.prezzo = prezzo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads descrizione, then prezzo, then info. Both sides must keep this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.descrizione);
        dest.writeString(this.prezzo);
        dest.writeString(this.info);
    }

    public FlightPrice() {
    }

    /**
     * A field that was null when written reads back as null.
     */
    protected FlightPrice(Parcel in) {
        this.descrizione = in.readString();
        this.prezzo = in.readString();
        this.info = in.readString();
    }

    /**
     * Android rebuilds instances through this creator. newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<FlightPrice> CREATOR = new Parcelable.Creator<FlightPrice>() {
        @Override
        public FlightPrice createFromParcel(Parcel source) {
            return new FlightPrice(source);
        }

        @Override
        public FlightPrice[] newArray(int size) {
            return new FlightPrice[size];
        }
    };
}
