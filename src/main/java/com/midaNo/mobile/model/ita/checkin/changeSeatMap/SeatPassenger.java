/*
 * Describes one element of the SeatPassenger list sent in ChangeSeatMapRequest: newSeat, oldSeat,
 * cognome, nome and a removeSeat flag. Jackson uses capitalized JSON keys for it. writeToParcel
 * and the protected Parcel constructor move the five values in one shared order.
 */
package com.midaNo.mobile.model.ita.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class SeatPassenger implements Parcelable {

    /**
     * Keys here are capitalized, unlike the lowercase keys of EsitoCambioPosto, so each annotation
     * must match the JSON exactly.
     */
    @JsonProperty("NewSeat")
    private String newSeat;
    @JsonProperty("OldSeat")
    private String oldSeat;
    @JsonProperty("Cognome")
    private String cognome;
    @JsonProperty("Nome")
    private String nome;
    /**
     * Boxed, so it stays null when absent from the JSON or never set, which is distinct from
     * false.
     */
    @JsonProperty("RemoveSeat")
    private Boolean removeSeat;

    /**
     * ChangeSeatMapRequest reads its list with readList and this class's loader, which looks up
     * this CREATOR for each element.
     */
    public final static Parcelable.Creator<SeatPassenger> CREATOR = new Creator<SeatPassenger>() {

    public SeatPassenger createFromParcel(Parcel in) {
    return new SeatPassenger(in);
    }

    public SeatPassenger[] newArray(int size) {
    return (new SeatPassenger[size]);
    }

    };

    /**
     * Order must match writeToParcel: newSeat, oldSeat, cognome, nome, removeSeat. A mismatch
     * would cast a String to Boolean or swap names.
     */
    protected SeatPassenger(Parcel in) {
    this.newSeat = ((String) in.readValue((String.class.getClassLoader())));
    this.oldSeat = ((String) in.readValue((String.class.getClassLoader())));
    this.cognome = ((String) in.readValue((String.class.getClassLoader())));
    this.nome = ((String) in.readValue((String.class.getClassLoader())));
    this.removeSeat = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
    * No args constructor for use in serialization
    *
    */
    public SeatPassenger() {
    }

    /**
     * Assigns all five fields without checks, so any of them may be null.
     */
    public SeatPassenger(String newSeat, String oldSeat, String cognome, String nome, Boolean removeSeat) {
    super();
    this.newSeat = newSeat;
    this.oldSeat = oldSeat;
    this.cognome = cognome;
    this.nome = nome;
    this.removeSeat = removeSeat;
    }

    @JsonProperty("Cognome")

    public String getCognome() {
    return cognome;
    }

    @JsonProperty("NewSeat")

    public String getNewSeat() {
    return newSeat;
    }

    @JsonProperty("Nome")

    public String getNome() {
    return nome;
    }

    @JsonProperty("OldSeat")

    public String getOldSeat() {
    return oldSeat;
    }

    @JsonProperty("RemoveSeat")

    public Boolean getRemoveSeat() {
    return removeSeat;
    }

    @JsonProperty("Cognome")

    public void setCognome(String cognome) {
    this.cognome = cognome;
    }

    @JsonProperty("NewSeat")

    public void setNewSeat(String newSeat) {
    this.newSeat = newSeat;
    }

    @JsonProperty("Nome")

    public void setNome(String nome) {
    this.nome = nome;
    }

    @JsonProperty("OldSeat")

    public void setOldSeat(String oldSeat) {
    this.oldSeat = oldSeat;
    }

    @JsonProperty("RemoveSeat")

    public void setRemoveSeat(Boolean removeSeat) {
    this.removeSeat = removeSeat;
    }

    @Override
    public int describeContents() {
    return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    // writeValue records each value's type, which lets readValue in the constructor restore nulls
    // and the Boolean.
    dest.writeValue(newSeat);
    dest.writeValue(oldSeat);
    dest.writeValue(cognome);
    dest.writeValue(nome);
    dest.writeValue(removeSeat);
    }

}
