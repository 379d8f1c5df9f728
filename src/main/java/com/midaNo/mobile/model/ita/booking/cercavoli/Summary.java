/*
 * Holds twelve values, eleven strings and a Passengers object, as a Parcelable; no field has a
 * default, so every getter returns null until the field is set. Unlike Root or Selezione,
 * writeToParcel does not write the ResponseCallback state, and the private Parcel constructor does
 * not call super(parcel). Only these twelve values travel in the parcel.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Summary extends ResponseCallback {
    private String cittaArrivo;
    private String cittaPartenza;
    private String codiceIATAArrivo;
    private String codiceIATAPartenza;
    private String dataAndata;
    private String dataPartenza;
    private String numeroVolo;
    private String oraArrivo;
    private String oraPartenza;
    private Passengers passengers;
    private String price;
    private String traveldayandata;

    public String getCittaArrivo() {
        return cittaArrivo;
    }

    public String getCittaPartenza() {
        return cittaPartenza;
    }

    public String getCodiceIATAArrivo() {
        return codiceIATAArrivo;
    }

    public String getCodiceIATAPartenza() {
        return codiceIATAPartenza;
    }

    public String getDataAndata() {
        return dataAndata;
    }

    public String getDataPartenza() {
        return dataPartenza;
    }

    public String getNumeroVolo() {
        return numeroVolo;
    }

    public String getOraArrivo() {
        return oraArrivo;
    }

    public String getOraPartenza() {
        return oraPartenza;
    }

    public Passengers getPassengers() {
        return passengers;
    }

    public String getPrice() {
        return price;
    }

    public String getTraveldayandata() {
        return traveldayandata;
    }

    public void setCittaArrivo(String cittaArrivo) {
        this.cittaArrivo = cittaArrivo;
    }

    public void setCittaPartenza(String cittaPartenza) {
        this.cittaPartenza = cittaPartenza;
    }

    public void setCodiceIATAArrivo(String codiceIATAArrivo) {
        this.codiceIATAArrivo = codiceIATAArrivo;
    }

    public void setCodiceIATAPartenza(String codiceIATAPartenza) {
        this.codiceIATAPartenza = codiceIATAPartenza;
    }

    public void setDataAndata(String dataAndata) {
        this.dataAndata = dataAndata;
    }

    public void setDataPartenza(String dataPartenza) {
        this.dataPartenza = dataPartenza;
    }

    public void setNumeroVolo(String numeroVolo) {
        this.numeroVolo = numeroVolo;
    }

    public void setOraArrivo(String oraArrivo) {
        this.oraArrivo = oraArrivo;
    }

    public void setOraPartenza(String oraPartenza) {
        this.oraPartenza = oraPartenza;
    }

    public void setPassengers(Passengers passengers) {
        this.passengers = passengers;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTraveldayandata(String traveldayandata) {
        this.traveldayandata = traveldayandata;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order differs from the declaration order. The two dates come first, then
        // departure time, code and city, then arrival time, code and city, then price, numeroVolo,
        // passengers and traveldayandata. The constructor reads in this same sequence.
        parcel.writeString(this.dataPartenza);
        parcel.writeString(this.dataAndata);
        parcel.writeString(this.oraPartenza);
        parcel.writeString(this.codiceIATAPartenza);
        parcel.writeString(this.cittaPartenza);
        parcel.writeString(this.oraArrivo);
        parcel.writeString(this.codiceIATAArrivo);
        parcel.writeString(this.cittaArrivo);
        parcel.writeString(this.price);
        parcel.writeString(this.numeroVolo);
        // passengers is written with the flag value 0 rather than the flags passed in as i, so the
        // nested object always receives 0 as its write flags.
        parcel.writeParcelable(this.passengers, 0);
        parcel.writeString(this.traveldayandata);
    }

    public Summary() {
    }

    /**
     * The constructor is private, so reading a Summary from a Parcel goes through CREATOR.
     * readString returns null wherever null was written.
     */
    private Summary(Parcel parcel) {
        this.dataPartenza = parcel.readString();
        this.dataAndata = parcel.readString();
        this.oraPartenza = parcel.readString();
        this.codiceIATAPartenza = parcel.readString();
        this.cittaPartenza = parcel.readString();
        this.oraArrivo = parcel.readString();
        this.codiceIATAArrivo = parcel.readString();
        this.cittaArrivo = parcel.readString();
        this.price = parcel.readString();
        this.numeroVolo = parcel.readString();
        // Passengers is looked up with its own class loader, and the cast assumes the eleventh
        // value written was a Passengers or null.
        this.passengers = (Passengers) parcel.readParcelable(Passengers.class.getClassLoader());
        this.traveldayandata = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray returns an array of the requested size filled with nulls, and createFromParcel is
     * the only caller of the private constructor.
     */
    public static final Parcelable.Creator<Summary> CREATOR = new Parcelable.Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel parcel) {
            return new Summary(parcel);
        }

        @Override
        public Summary[] newArray(int i) {
            return new Summary[i];
        }
    };
}
