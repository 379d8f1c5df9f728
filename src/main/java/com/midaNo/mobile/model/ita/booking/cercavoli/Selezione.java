/*
 * Holds an Andata, a Ritorno, four more Andata fields tratta1 to tratta4, and five strings (price,
 * numAdulti, numBambini, numInfanti, bus), carried as a Parcelable. No field has a default, so
 * each getter returns null until its setter or the Parcel constructor fills it. The parcel layout
 * is the superclass state, then andata and ritorno, then the five strings, then the four tratta
 * values. Both writeToParcel and the protected constructor follow that layout.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Selezione extends ResponseCallback {
    private Andata andata;
    private String bus;
    /**
     * numAdulti, numBambini and numInfanti are stored as strings, so any numeric use must parse
     * them at the caller; the class does not check their content.
     */
    private String numAdulti;
    private String numBambini;
    private String numInfanti;
    private String price;
    private Ritorno ritorno;
    /**
     * tratta1 to tratta4 share the Andata type, so each is read back with Andata's class loader
     * and cast to Andata.
     */
    private Andata tratta1;
    private Andata tratta2;
    private Andata tratta3;
    private Andata tratta4;

    public Selezione() {
    }

    public Andata getAndata() {
        return andata;
    }

    public String getBus() {
        return bus;
    }

    public String getNumAdulti() {
        return numAdulti;
    }

    public String getNumBambini() {
        return numBambini;
    }

    public String getNumInfanti() {
        return numInfanti;
    }

    public String getPrice() {
        return price;
    }

    public Ritorno getRitorno() {
        return ritorno;
    }

    public Andata getTratta1() {
        return tratta1;
    }

    public Andata getTratta2() {
        return tratta2;
    }

    public Andata getTratta3() {
        return tratta3;
    }

    public Andata getTratta4() {
        return tratta4;
    }

    public void setAndata(Andata andata) {
        this.andata = andata;
    }

    public void setBus(String bus) {
        this.bus = bus;
    }

    public void setNumAdulti(String numAdulti) {
        this.numAdulti = numAdulti;
    }

    public void setNumBambini(String numBambini) {
        this.numBambini = numBambini;
    }

    public void setNumInfanti(String numInfanti) {
        this.numInfanti = numInfanti;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRitorno(Ritorno ritorno) {
        this.ritorno = ritorno;
    }

    public void setTratta1(Andata tratta1) {
        this.tratta1 = tratta1;
    }

    public void setTratta2(Andata tratta2) {
        this.tratta2 = tratta2;
    }

    public void setTratta3(Andata tratta3) {
        this.tratta3 = tratta3;
    }

    public void setTratta4(Andata tratta4) {
        this.tratta4 = tratta4;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // writeParcelable records null for an unset Andata or Ritorno, and readParcelable returns
        // null for it, so unset fields come back as null after the round trip.
        parcel.writeParcelable(this.andata, i);
        parcel.writeParcelable(this.ritorno, i);
        parcel.writeString(this.price);
        parcel.writeString(this.numAdulti);
        parcel.writeString(this.numBambini);
        parcel.writeString(this.numInfanti);
        parcel.writeString(this.bus);
        parcel.writeParcelable(this.tratta1, i);
        parcel.writeParcelable(this.tratta2, i);
        parcel.writeParcelable(this.tratta3, i);
        parcel.writeParcelable(this.tratta4, i);
    }

    protected Selezione(Parcel parcel) {
        super(parcel);
        this.andata = (Andata) parcel.readParcelable(Andata.class.getClassLoader());
        this.ritorno = (Ritorno) parcel.readParcelable(Ritorno.class.getClassLoader());
        this.price = parcel.readString();
        this.numAdulti = parcel.readString();
        this.numBambini = parcel.readString();
        this.numInfanti = parcel.readString();
        this.bus = parcel.readString();
        // The four tratta values are read last and in numeric order, matching the end of
        // writeToParcel; reordering them on one side only would swap which tratta field receives
        // which value.
        this.tratta1 = (Andata) parcel.readParcelable(Andata.class.getClassLoader());
        this.tratta2 = (Andata) parcel.readParcelable(Andata.class.getClassLoader());
        this.tratta3 = (Andata) parcel.readParcelable(Andata.class.getClassLoader());
        this.tratta4 = (Andata) parcel.readParcelable(Andata.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Selezione> CREATOR = new Parcelable.Creator<Selezione>() {
        @Override
        public Selezione createFromParcel(Parcel parcel) {
            return new Selezione(parcel);
        }

        @Override
        public Selezione[] newArray(int i) {
            return new Selezione[i];
        }
    };
}
