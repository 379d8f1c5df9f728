/*
 * Carries a passenger's nome, cognome and tipo together with a list of ValueOut entries. It writes
 * them into an Android Parcel after the ResponseCallback superclass state. The no-argument
 * constructor starts with an empty ValueOut list, and the Parcel constructor restores the fields
 * in the order writeToParcel writes them.
 */
package com.app.mobile.model.ita.booking.infopasseggeri;

import android.os.Parcel;

import java.util.ArrayList;

import ti.ResponseCallback;

public class UpdatePassengerMtoBI extends ResponseCallback {
    private String nome;

    private String cognome;

    private String tipo;

    /**
     * The setter replaces this reference with the caller's own list rather than copying its
     * elements.
     */
    private ArrayList<ValueOut> itemValueOut;

    //region Getters
    public String getCognome() {
        return cognome;
    }

    public ArrayList<ValueOut> getItemValueOut() {
        return itemValueOut;
    }

    public String getNome() {
        return nome;
    }

    public String getTipo() {
        return tipo;
    }
    //endregion Getters

    //region Setters
    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public void setItemValueOut(ArrayList<ValueOut> itemValueOut) {
        this.itemValueOut = itemValueOut;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    //endregion Setters

    public UpdatePassengerMtoBI() {
        // Makes getItemValueOut return a list rather than null before any setter runs.
        this.itemValueOut = new ArrayList<>();
    }

    //region Parcelable Impl
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.nome);
        dest.writeString(this.cognome);
        dest.writeString(this.tipo);
        // Each element is written by ValueOut's own writeToParcel, so ValueOut.CREATOR must read
        // that same layout back.
        dest.writeTypedList(this.itemValueOut);
    }

    protected UpdatePassengerMtoBI(Parcel in) {
        super(in);
        this.nome = in.readString();
        this.cognome = in.readString();
        this.tipo = in.readString();
        // Read after the three strings to match writeToParcel. A null list written there comes
        // back as null.
        this.itemValueOut = in.createTypedArrayList(ValueOut.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdatePassengerMtoBI> CREATOR = new Creator<UpdatePassengerMtoBI>() {
        @Override
        public UpdatePassengerMtoBI createFromParcel(Parcel source) {
            return new UpdatePassengerMtoBI(source);
        }

        @Override
        public UpdatePassengerMtoBI[] newArray(int size) {
            return new UpdatePassengerMtoBI[size];
        }
    };
}
//endregion Parcelable Impl
