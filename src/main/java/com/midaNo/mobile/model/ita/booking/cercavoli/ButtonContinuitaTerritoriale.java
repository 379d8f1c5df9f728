/*
 * Carries three strings, descrizione, valore and continuita, through Android Parcels. Unlike the
 * other models here it implements Parcelable directly, so there is no parent state before its own
 * fields. Its only constructor takes a Parcel, so instances come from CREATOR or from a
 * same-package or subclass caller, and the setters then adjust the fields.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

public class ButtonContinuitaTerritoriale implements Parcelable {
    private String descrizione;
    private String valore;
    private String continuita;

    public String getContinuita() {
        return continuita;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public String getValore() {
        return valore;
    }

    public void setContinuita(String continuita) {
        this.continuita = continuita;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public void setValore(String valore) {
        this.valore = valore;
    }

    /**
     * Reads descrizione, valore and continuita in the order writeToParcel writes them; changing
     * one order without the other shifts every value into the wrong field.
     */
    protected ButtonContinuitaTerritoriale(Parcel in) {
        descrizione = in.readString();
        valore = in.readString();
        continuita = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(descrizione);
        dest.writeString(valore);
        dest.writeString(continuita);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ButtonContinuitaTerritoriale> CREATOR = new Creator<ButtonContinuitaTerritoriale>() {
        @Override
        public ButtonContinuitaTerritoriale createFromParcel(Parcel in) {
            return new ButtonContinuitaTerritoriale(in);
        }

        @Override
        public ButtonContinuitaTerritoriale[] newArray(int size) {
            return new ButtonContinuitaTerritoriale[size];
        }
    };
}
