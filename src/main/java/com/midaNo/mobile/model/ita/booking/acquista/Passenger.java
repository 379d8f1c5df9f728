/*
 * Describes one passenger by surname, first name and a type string, together with the list of
 * Biglietto tickets for that passenger. The parcel holds the ResponseCallback state, then the
 * three strings, then the ticket list written with writeTypedList. The Parcel constructor reads
 * the same sequence and rebuilds each ticket through Biglietto.CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

public class Passenger extends ResponseCallback {

    private String cognome;
    private String nome;
    private String tipo;
    /**
     * Starts as an empty list, so getBiglietti on a new object returns a list rather than null.
     * setBiglietti can still store null, and a null list read back from a parcel stays null.
     */
    private List<Biglietto> biglietti = new ArrayList<>();

    public List<Biglietto> getBiglietti() {
        return biglietti;
    }

    public String getCognome() {
        return cognome;
    }

    public String getNome() {
        return nome;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show up here.
     */
    public void setBiglietti(List<Biglietto> biglietti) {
        this.biglietti = biglietti;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.cognome);
        dest.writeString(this.nome);
        dest.writeString(this.tipo);
        // Each ticket is written through its own writeToParcel, so Biglietto's write order is
        // nested inside this stream.
        dest.writeTypedList(this.biglietti);
    }

    public Passenger() {
    }

    protected Passenger(Parcel in) {
        super(in);
        this.cognome = in.readString();
        this.nome = in.readString();
        this.tipo = in.readString();
        // Replaces the default empty list with the list read from the parcel. If the writer held
        // null, this field becomes null.
        this.biglietti = in.createTypedArrayList(Biglietto.CREATOR);
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
