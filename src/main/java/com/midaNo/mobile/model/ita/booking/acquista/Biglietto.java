/*
 * Holds one ticket number as a parcelable string on top of ResponseCallback. Passenger keeps a
 * list of these and parcels it with writeTypedList and Biglietto.CREATOR. writeToParcel writes the
 * superclass state before numero, and the Parcel constructor reads both in the same order.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Biglietto extends ResponseCallback {


    private String numero;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.numero);
    }

    public Biglietto() {
    }

    protected Biglietto(Parcel in) {
        super(in);
        // A null numero written above reads back as null here.
        this.numero = in.readString();
    }

    public static final Parcelable.Creator<Biglietto> CREATOR = new Parcelable.Creator<Biglietto>() {
        @Override
        public Biglietto createFromParcel(Parcel source) {
            return new Biglietto(source);
        }

        @Override
        public Biglietto[] newArray(int size) {
            return new Biglietto[size];
        }
    };
}
