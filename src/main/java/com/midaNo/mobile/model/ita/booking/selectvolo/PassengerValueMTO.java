/*
 * Holds one passenger's identity, travel-document and programme strings and moves them between
 * Android components through a Parcel. Callers fill the twelve fields with the setters.
 * writeToParcel flattens them in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Any field may be null, because writeString
 * and readString carry nulls through unchanged.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class PassengerValueMTO extends ResponseCallback {
    private String blueBizCode;

    private String chiaveProgrammaFedelta;

    private String codiceProgrammaFedelta;

    private String cognome;

    /**
     * Kept as a raw string, and nothing here parses it or checks its format.
     */
    private String datanascita;

    private String nazionalita;

    private String nome;

    private String numeropassaporto;

    private String programmaFedelta;

    private String secondname;

    private String sesso;

    private String skyBonusCode;

    /**
     * No-argument constructor for building an instance field by field through the setters,
     * separate from the Parcel constructor used when unmarshalling.
     */
    public PassengerValueMTO() {
    }

    public String getBlueBizCode() {
        return this.blueBizCode;
    }

    public String getChiaveProgrammaFedelta() {
        return this.chiaveProgrammaFedelta;
    }

    public String getCodiceProgrammaFedelta() {
        return this.codiceProgrammaFedelta;
    }

    public String getCognome() {
        return this.cognome;
    }

    public String getDatanascita() {
        return this.datanascita;
    }

    public String getNazionalita() {
        return this.nazionalita;
    }

    public String getNome() {
        return this.nome;
    }

    public String getNumeropassaporto() {
        return this.numeropassaporto;
    }

    public String getProgrammaFedelta() {
        return this.programmaFedelta;
    }

    public String getSecondname() {
        return this.secondname;
    }

    public String getSesso() {
        return this.sesso;
    }

    public String getSkyBonusCode() {
        return this.skyBonusCode;
    }

    public void setBlueBizCode(String str) {
        this.blueBizCode = str;
    }

    public void setChiaveProgrammaFedelta(String str) {
        this.chiaveProgrammaFedelta = str;
    }

    public void setCodiceProgrammaFedelta(String str) {
        this.codiceProgrammaFedelta = str;
    }

    public void setCognome(String str) {
        this.cognome = str;
    }

    public void setDatanascita(String str) {
        this.datanascita = str;
    }

    public void setNazionalita(String str) {
        this.nazionalita = str;
    }

    public void setNome(String str) {
        this.nome = str;
    }

    public void setNumeropassaporto(String str) {
        this.numeropassaporto = str;
    }

    public void setProgrammaFedelta(String str) {
        this.programmaFedelta = str;
    }

    public void setSecondname(String str) {
        this.secondname = str;
    }

    public void setSesso(String str) {
        this.sesso = str;
    }

    public void setSkyBonusCode(String str) {
        this.skyBonusCode = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel layout, from cognome first to blueBizCode last. The
        // Parcel constructor must read the same fields in the same order. Adding or moving a field
        // therefore means changing both places together; otherwise every later string lands
        // silently in the wrong field.
        parcel.writeString(this.cognome);
        parcel.writeString(this.nome);
        parcel.writeString(this.secondname);
        parcel.writeString(this.datanascita);
        parcel.writeString(this.sesso);
        parcel.writeString(this.nazionalita);
        parcel.writeString(this.numeropassaporto);
        parcel.writeString(this.programmaFedelta);
        parcel.writeString(this.codiceProgrammaFedelta);
        parcel.writeString(this.chiaveProgrammaFedelta);
        parcel.writeString(this.skyBonusCode);
        parcel.writeString(this.blueBizCode);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, consuming exactly twelve
     * strings. It is protected, so outside code reaches it through CREATOR.
     */
    protected PassengerValueMTO(Parcel p) {
        this.cognome = p.readString();
        this.nome = p.readString();
        this.secondname = p.readString();
        this.datanascita = p.readString();
        this.sesso = p.readString();
        this.nazionalita = p.readString();
        this.numeropassaporto = p.readString();
        this.programmaFedelta = p.readString();
        this.codiceProgrammaFedelta = p.readString();
        this.chiaveProgrammaFedelta = p.readString();
        this.skyBonusCode = p.readString();
        this.blueBizCode = p.readString();
    }

    /**
     * Parcelable requires this static field, and the platform looks it up by name to unmarshal the
     * class. newArray returns an array of the requested length with every slot null.
     */
    public static final Parcelable.Creator<PassengerValueMTO> CREATOR = new Parcelable.Creator<PassengerValueMTO>() {
        @Override
        public PassengerValueMTO createFromParcel(Parcel p) {
            return new PassengerValueMTO(p);
        }

        @Override
        public PassengerValueMTO[] newArray(int i) {
            return new PassengerValueMTO[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }
}
