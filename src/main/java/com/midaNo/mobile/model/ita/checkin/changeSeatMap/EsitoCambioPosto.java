/*
 * Holds one entry of ChangeSeatMapResponse's list: the esito flag, a descrizione text, newSeat,
 * cognome and nome. Jackson binds it from lowercase JSON keys. ChangeSeatMapResponse parcels lists
 * of it through CREATOR, and writeToParcel and the protected Parcel constructor share one field
 * order.
 */
package com.midaNo.mobile.model.ita.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class EsitoCambioPosto implements Parcelable {

    /**
     * Boxed Boolean, so a missing esito stays null instead of defaulting to false; callers must
     * check for null before unboxing.
     */
    @JsonProperty("esito")
    private Boolean esito;
    @JsonProperty("descrizione")
    private String descrizione;
    @JsonProperty("newSeat")
    private String newSeat;
    @JsonProperty("cognome")
    private String cognome;
    @JsonProperty("nome")
    private String nome;

    /**
     * ChangeSeatMapResponse passes this creator to createTypedArrayList by name.
     */
    public final static Parcelable.Creator<EsitoCambioPosto> CREATOR = new Creator<EsitoCambioPosto>() {

    public EsitoCambioPosto createFromParcel(Parcel in) {
    return new EsitoCambioPosto(in);
    }

    public EsitoCambioPosto[] newArray(int size) {
    return (new EsitoCambioPosto[size]);
    }

    };

    /**
     * Reads the five values in the order writeToParcel writes them: esito, descrizione, newSeat,
     * cognome, nome.
     */
    protected EsitoCambioPosto(Parcel in) {
    // readValue gives back null or a Boolean because writeValue recorded the value's type; if the
    // order drifts and a String lands here, the cast fails.
    this.esito = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    this.descrizione = ((String) in.readValue((String.class.getClassLoader())));
    this.newSeat = ((String) in.readValue((String.class.getClassLoader())));
    this.cognome = ((String) in.readValue((String.class.getClassLoader())));
    this.nome = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
    * No args constructor for use in serialization
    *
    */
    public EsitoCambioPosto() {
    }

    /**
     * Sets every field at once with no checks, so null is accepted for each.
     */
    public EsitoCambioPosto(Boolean esito, String descrizione, String newSeat, String cognome, String nome) {
    super();
    this.esito = esito;
    this.descrizione = descrizione;
    this.newSeat = newSeat;
    this.cognome = cognome;
    this.nome = nome;
    }

    @JsonProperty("cognome")

    public String getCognome() {
    return cognome;
    }

    @JsonProperty("descrizione")

    public String getDescrizione() {
    return descrizione;
    }

    @JsonProperty("esito")

    public Boolean getEsito() {
    return esito;
    }

    @JsonProperty("newSeat")

    public String getNewSeat() {
    return newSeat;
    }

    @JsonProperty("nome")

    public String getNome() {
    return nome;
    }

    @JsonProperty("cognome")

    public void setCognome(String cognome) {
    this.cognome = cognome;
    }

    @JsonProperty("descrizione")

    public void setDescrizione(String descrizione) {
    this.descrizione = descrizione;
    }

    @JsonProperty("esito")

    public void setEsito(Boolean esito) {
    this.esito = esito;
    }

    @JsonProperty("newSeat")

    public void setNewSeat(String newSeat) {
    this.newSeat = newSeat;
    }

    @JsonProperty("nome")

    public void setNome(String nome) {
    this.nome = nome;
    }

    @Override
    public int describeContents() {
    return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type, so the Boolean and String fields share one call
    // and nulls come back as null.
    dest.writeValue(esito);
    dest.writeValue(descrizione);
    dest.writeValue(newSeat);
    dest.writeValue(cognome);
    dest.writeValue(nome);
    }

}
