/*
 * Describes one entry with nine string fields, a Departure and an Arrival, carried as a
 * Parcelable. The strings start as empty text, while departure and arrival start null. getBrand is
 * the only getter that turns a null value back into empty text. writeToParcel writes the
 * superclass state and then eleven values, and the protected Parcel constructor reads them back in
 * exactly that order.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Ritorno extends ResponseCallback {
    private String currency = "";
    private String data = "";
    private String brand = "";
    private Arrival arrival;
    private Departure departure;
    private String departureDate = "";
    private String numeroVolo = "";
    private String oraArrivo = "";
    private String oraPartenza = "";
    private String prezzoBest = "";
    private String traveldayritorno = "";

    public Ritorno() {
    }

    public Arrival getArrival() {
        return arrival;
    }

    public String getBrand() {
        // brand becomes null after setBrand(null) or after reading a parcel where null was
        // written, so the getter returns "" in that case; for example, a brand written as null
        // reads back as null and getBrand still yields "".
        String brand = this.brand;
        return brand == null ? "" : brand;
    }

    public String getCurrency() {
        return currency;
    }

    public String getData() {
        return data;
    }

    public Departure getDeparture() {
        return departure;
    }

    public String getDepartureDate() {
        return departureDate;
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

    public String getPrezzoBest() {
        return prezzoBest;
    }

    public String getTraveldayritorno() {
        return traveldayritorno;
    }

    public void setArrival(Arrival arrival) {
        this.arrival = arrival;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeparture(Departure departure) {
        this.departure = departure;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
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

    public void setPrezzoBest(String prezzoBest) {
        this.prezzoBest = prezzoBest;
    }

    public void setTraveldayritorno(String traveldayritorno) {
        this.traveldayritorno = traveldayritorno;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.data);
        parcel.writeString(this.departureDate);
        parcel.writeString(this.prezzoBest);
        parcel.writeString(this.currency);
        // writeParcelable records each nested object's class name before its data, so
        // readParcelable can rebuild it, or return null when null was written.
        parcel.writeParcelable(this.departure, i);
        parcel.writeParcelable(this.arrival, i);
        parcel.writeString(this.traveldayritorno);
        parcel.writeString(this.oraPartenza);
        parcel.writeString(this.oraArrivo);
        parcel.writeString(this.numeroVolo);
        parcel.writeString(this.brand);
    }

    protected Ritorno(Parcel parcel) {
        super(parcel);
        this.data = parcel.readString();
        this.departureDate = parcel.readString();
        this.prezzoBest = parcel.readString();
        this.currency = parcel.readString();
        // Each read passes the class loader of its target class so Departure and Arrival can be
        // found; the casts rely on those types having been written in these positions.
        this.departure = (Departure) parcel.readParcelable(Departure.class.getClassLoader());
        this.arrival = (Arrival) parcel.readParcelable(Arrival.class.getClassLoader());
        this.traveldayritorno = parcel.readString();
        this.oraPartenza = parcel.readString();
        this.oraArrivo = parcel.readString();
        this.numeroVolo = parcel.readString();
        this.brand = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework looks up this static CREATOR by name to rebuild a Ritorno; newArray
     * returns an array of the requested size filled with nulls.
     */
    public static final Parcelable.Creator<Ritorno> CREATOR = new Parcelable.Creator<Ritorno>() {
        @Override
        public Ritorno createFromParcel(Parcel parcel) {
            return new Ritorno(parcel);
        }

        @Override
        public Ritorno[] newArray(int i) {
            return new Ritorno[i];
        }
    };
}
