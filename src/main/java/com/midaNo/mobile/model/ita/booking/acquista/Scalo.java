/*
 * Holds one stop or segment inside a Route's stop list: carrier, flight number, cabin, departure
 * and arrival times, endpoints, operating carrier text and a duration. All of these are plain
 * strings set through setters. Route parcels these objects with writeList and rebuilds them with
 * readList, and Android then calls writeToParcel here and, through CREATOR, the Parcel
 * constructor. The string order in those two methods must stay identical.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

/**
 * Parcelable through ResponseCallback, which lets Route's writeList and readList handle it as a
 * generic value.
 */
public class Scalo extends ResponseCallback {

    private String carrier;

    private String flightNumber;

    private String cabin;

    private String oraPartenza;

    private String oraArrivo;

    private String fromcity;

    private String fromiata;

    private String tocity;

    private String toiata;

    /**
     * Operating carrier text, readable and writable through the getter and setter.
     */
    private String voliOperati;

    /**
     * Duration kept as the text that was set; no time arithmetic is done on it.
     */
    private String durata;

    /**
     * No-argument constructor for filling a stop through setters.
     */
    public Scalo() {
    }

    public String getCarrier() {
        return carrier;
    }

    /**
     * @param carrier The carrier
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * @return The flightNumber
     */
    public String getFlightNumber() {
        return flightNumber;
    }

    /**
     * @param flightNumber The flightNumber
     */
    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * @return The cabin
     */
    public String getCabin() {
        return cabin;
    }

    /**
     * @param cabin The cabin
     */
    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    /**
     * @return The oraPartenza
     */
    public String getOraPartenza() {
        return oraPartenza;
    }

    /**
     * @param oraPartenza The oraPartenza
     */
    public void setOraPartenza(String oraPartenza) {
        this.oraPartenza = oraPartenza;
    }

    /**
     * @return The oraArrivo
     */
    public String getOraArrivo() {
        return oraArrivo;
    }

    /**
     * @param oraArrivo The oraArrivo
     */
    public void setOraArrivo(String oraArrivo) {
        this.oraArrivo = oraArrivo;
    }

    /**
     * @return The fromcity
     */
    public String getFromcity() {
        return fromcity;
    }

    /**
     * @param fromcity The fromcity
     */
    public void setFromcity(String fromcity) {
        this.fromcity = fromcity;
    }

    /**
     * @return The fromiata
     */
    public String getFromiata() {
        return fromiata;
    }

    /**
     * @param fromiata The fromiata
     */
    public void setFromiata(String fromiata) {
        this.fromiata = fromiata;
    }

    /**
     * @return The tocity
     */
    public String getTocity() {
        return tocity;
    }

    /**
     * @param tocity The tocity
     */
    public void setTocity(String tocity) {
        this.tocity = tocity;
    }

    /**
     * @return The toiata
     */
    public String getToiata() {
        return toiata;
    }

    /**
     * @param toiata The toiata
     */
    public void setToiata(String toiata) {
        this.toiata = toiata;
    }

    public String getVoliOperati() {
        return voliOperati;
    }

    public void setVoliOperati(String voliOperati) {
        this.voliOperati = voliOperati;
    }

    public String getDurata() {
        return durata;
    }

    public void setDurata(String durata) {
        this.durata = durata;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in a fixed order that the Parcel constructor mirrors.
        dest.writeString(this.carrier);
        dest.writeString(this.flightNumber);
        dest.writeString(this.cabin);
        dest.writeString(this.oraPartenza);
        dest.writeString(this.oraArrivo);
        dest.writeString(this.fromcity);
        dest.writeString(this.fromiata);
        dest.writeString(this.tocity);
        dest.writeString(this.toiata);
        // Written last, so it must also be read last.
        dest.writeString(this.durata);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; a mismatch would shift values
     * into the wrong fields without any error.
     */
    protected Scalo(Parcel in) {
        this.carrier = in.readString();
        this.flightNumber = in.readString();
        this.cabin = in.readString();
        this.oraPartenza = in.readString();
        this.oraArrivo = in.readString();
        this.fromcity = in.readString();
        this.fromiata = in.readString();
        this.tocity = in.readString();
        this.toiata = in.readString();
        this.durata = in.readString();
    }


    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Must stay public, static and named CREATOR, because readValue finds it by reflection when
     * Route's readList rebuilds each stop.
     */
    public static final Parcelable.Creator<Scalo> CREATOR = new Parcelable.Creator<Scalo>() {
        @Override
        public Scalo createFromParcel(Parcel source) {
            return new Scalo(source);
        }

        @Override
        public Scalo[] newArray(int size) {
            // Lets Android allocate a typed array of stops when needed.
            return new Scalo[size];
        }
    };
}
