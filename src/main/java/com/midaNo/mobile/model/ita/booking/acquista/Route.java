/*
 * Describes one flight leg of a booking: carrier, flight number, cabin, times, origin and
 * destination, a list of Scalo stops and fare rules. Riepilogo holds several of these for its
 * outbound, return and numbered legs. Values arrive through setters and are parceled for transfer
 * between Android components. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order. A one-byte flag in front of the stop list lets a null list survive the round
 * trip.
 */
package com.midaNo.mobile.model.ita.booking.acquista;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.booking.cercavoli.Regoletariffarie;

import java.util.ArrayList;
import java.util.List;

import ti.ResponseCallback;

/**
 * Declaring a Parcelable.Creator<Route> requires Route to be Parcelable, and it gets that through
 * ResponseCallback.
 */
public class Route extends ResponseCallback {

    private String desc;
    private String voliOperati;
    private String dataPartenza;
    private String carrier;
    private String flightNumber;
    private String cabin;
    private String oraPartenza;
    private String oraArrivo;
    private String fromcity;
    private String fromiata;
    private String tocity;
    private String toiata;
    private String additionalInfo;
    /**
     * Starts as an empty list, but after parceling it becomes null if null was written.
     */
    private List<Scalo> listascali = new ArrayList<>();
    private String traveldayandata;
    private String traveldayritorno;

    /**
     * Fare rules object parceled as a generic value rather than with writeParcelable.
     */
    private Regoletariffarie regoletariffarie;


    /**
     * Empty constructor used when the leg is filled field by field through setters.
     */
    public Route() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return The dataPartenza
     */
    public String getDataPartenza() {
        return dataPartenza;
    }

    /**
     * @param dataPartenza The dataPartenza
     */
    public void setDataPartenza(String dataPartenza) {
        this.dataPartenza = dataPartenza;
    }

    /**
     * @return The carrier
     */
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

    /**
     * @return The additionalInfo
     */
    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * @param additionalInfo The additionalInfo
     */
    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getVoliOperati() {
        return voliOperati;
    }

    public void setVoliOperati(String voliOperati) {
        this.voliOperati = voliOperati;
    }

    public List<Scalo> getListascali() {
        // Returns the live list, so edits by the caller change what writeToParcel later writes.
        return listascali;
    }

    public void setListascali(List<Scalo> listascali) {
        this.listascali = listascali;
    }

    public String getTraveldayandata() {
        return traveldayandata;
    }

    public void setTraveldayandata(String traveldayandata) {
        this.traveldayandata = traveldayandata;
    }

    public String getTraveldayritorno() {
        return traveldayritorno;
    }

    public void setTraveldayritorno(String traveldayritorno) {
        this.traveldayritorno = traveldayritorno;
    }

    public Regoletariffarie getRegoletariffarie() {
        return regoletariffarie;
    }

    public void setRegoletariffarie(Regoletariffarie regoletariffarie) {
        this.regoletariffarie = regoletariffarie;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract for the Parcel constructor, which reads the same
        // strings in the same sequence.
        dest.writeString(this.desc);
        dest.writeString(this.dataPartenza);
        dest.writeString(this.carrier);
        dest.writeString(this.flightNumber);
        dest.writeString(this.cabin);
        dest.writeString(this.oraPartenza);
        dest.writeString(this.oraArrivo);
        dest.writeString(this.fromcity);
        dest.writeString(this.fromiata);
        dest.writeString(this.tocity);
        dest.writeString(this.toiata);
        // Flag byte 0 marks a null list and 1 a present one, since writeList alone would not let
        // the reader tell null apart from empty.
        if (listascali == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes the size and then each element through writeValue, which stores a
            // Scalo's class name followed by its own writeToParcel output.
            dest.writeList(listascali);
        }
        // writeValue writes a type tag before the value, so the reader needs no separate null flag
        // here.
        dest.writeValue(regoletariffarie);
        dest.writeString(this.traveldayandata);
    }

    protected Route(Parcel in) {
        this.desc = in.readString();
        this.dataPartenza = in.readString();
        this.carrier = in.readString();
        this.flightNumber = in.readString();
        this.cabin = in.readString();
        this.oraPartenza = in.readString();
        this.oraArrivo = in.readString();
        this.fromcity = in.readString();
        this.fromiata = in.readString();
        this.tocity = in.readString();
        this.toiata = in.readString();
        // Any byte other than 1 is taken as a null list.
        if (in.readByte() == 0x01) {
            // A fresh list is created first because readList adds the read elements into the list
            // it is given.
            listascali = new ArrayList<Scalo>();
            in.readList(listascali, Scalo.class.getClassLoader());
        } else {
            listascali = null;
        }
        // readValue uses the class loader to resolve the stored type, and the cast assumes that
        // the same kind of object was written.
        this.regoletariffarie = (Regoletariffarie) in.readValue(Regoletariffarie.class.getClassLoader());
        this.traveldayandata = in.readString();
    }


    /**
     * Android finds this public static field by name when it rebuilds Route instances, including
     * the ones nested in Riepilogo.
     */
    public static final Parcelable.Creator<Route> CREATOR = new Parcelable.Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel source) {
            return new Route(source);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so the content flags are 0.
        return 0;
    }
}
