/*
 * Holds one passenger's data as fifteen string fields and four nested objects of types
 * Nazionalita, Programmafedelta, Adultsreferent and PassengerValueMTO, plus constant type names
 * and sesso values. Every field is filled through plain setters with no validation. The whole
 * object travels as an Android Parcel: writeToParcel writes all nineteen fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Passenger extends ResponseCallback {

    /**
     * String constants for passenger types. Nothing in this class checks that type holds one of
     * them, so setType accepts any string.
     */
    public static final String ADULT_TYPE_NAME="Adult";
    public static final String INFANT_TYPE_NAME="Infant";
    public static final String CHILD_TYPE_NAME="Child";
    public static final String APPLICANT_TYPE_NAME="Applicant";
    public static final String YOUNG_TYPE_NAME="Young";

    /**
     * Constant values for sesso. As with the type names, setSesso stores any string without
     * checking it against these.
     */
    public static final String SESSO_MASCHIO="Male";
    public static final String SESSO_FEMALE="Female";

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
    private String cug;
    private String index;
    private String type;
    private String infostype;
    private String cognome;
    private String nome;
    private String secondname;
    private String datanascita;

    /**
     * This getter sits above its field, which is declared just below and, like sesso_mandatory, is
     * a plain string.
     */
    public String getDatanascita_mandatory() {
        return datanascita_mandatory;
    }

    private String datanascita_mandatory;
    private String sesso;
    private String sesso_mandatory;
    /**
     * Nested object that stays null until setNazionalita runs; null is kept across a parcel round
     * trip because the field is written with writeValue.
     */
    private Nazionalita nazionalita;
    private String numeropassaporto;
    private Programmafedelta programmafedelta;
    private String codice;
    private String skyBonusCode;
    private String blueBizCode;
    private Adultsreferent adultsreferent;


    /**
     * Kept and parceled like the other nested objects, but its getter and setter sit below the
     * Parcel constructor.
     */
    private PassengerValueMTO passengerValueMTO;


    public Passenger() {
    }

    public Adultsreferent getAdultsreferent() {
        return adultsreferent;
    }

    public String getBlueBizCode() {
        return blueBizCode;
    }

    public String getCodice() {
        return codice;
    }

    public String getCognome() {
        return cognome;
    }

    public String getCug() {
        return cug;
    }

    public String getDatanascita() {
        return datanascita;
    }

    public String getIndex() {
        return index;
    }

    public String getInfostype() {
        return infostype;
    }

    public Nazionalita getNazionalita() {
        return nazionalita;
    }

    public String getNome() {
        return nome;
    }

    public String getNumeropassaporto() {
        return numeropassaporto;
    }

    public Programmafedelta getProgrammafedelta() {
        return programmafedelta;
    }

    public String getSecondname() {
        return secondname;
    }

    public String getSesso() {
        return sesso;
    }

    public String getSesso_mandatory() {
        return sesso_mandatory;
    }

    public String getSkyBonusCode() {
        return skyBonusCode;
    }

    public String getType() {
        return type;
    }

    public void setAdultsreferent(Adultsreferent adultsreferent) {
        this.adultsreferent = adultsreferent;
    }

    public void setBlueBizCode(String blueBizCode) {
        this.blueBizCode = blueBizCode;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public void setCug(String cug) {
        this.cug = cug;
    }

    public void setDatanascita(String datanascita) {
        this.datanascita = datanascita;
    }

    public void setDatanascita_mandatory(String datanascita_mandatory) {
        this.datanascita_mandatory = datanascita_mandatory;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setInfostype(String infostype) {
        this.infostype = infostype;
    }

    public void setNazionalita(Nazionalita nazionalita) {
        this.nazionalita = nazionalita;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setNumeropassaporto(String numeropassaporto) {
        this.numeropassaporto = numeropassaporto;
    }

    public void setProgrammafedelta(Programmafedelta programmafedelta) {
        this.programmafedelta = programmafedelta;
    }

    public void setSecondname(String secondname) {
        this.secondname = secondname;
    }

    public void setSesso(String sesso) {
        this.sesso = sesso;
    }

    public void setSesso_mandatory(String sesso_mandatory) {
        this.sesso_mandatory = sesso_mandatory;
    }

    public void setSkyBonusCode(String skyBonusCode) {
        this.skyBonusCode = skyBonusCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Static getters that return the constants above, each giving exactly the same string as its
     * field.
     */
    public static String getAdultTypeName() {
        return ADULT_TYPE_NAME;
    }

    public static String getApplicantTypeName() {
        return APPLICANT_TYPE_NAME;
    }

    public static String getInfantTypeName() {
        return INFANT_TYPE_NAME;
    }

    public static String getChildTypeName() {
        return CHILD_TYPE_NAME;
    }

    public static String getYoungTypeName() {
        return YOUNG_TYPE_NAME;
    }

    public static String getSessoMaschio() {
        return SESSO_MASCHIO;
    }

    public static String getSessoFemale() {
        return SESSO_FEMALE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout and must match the constructor below field for field.
        // For example, moving sesso before datanascita here alone would make the reader store
        // sesso's string in datanascita.
        dest.writeString(this.cug);
        dest.writeString(this.index);
        dest.writeString(this.type);
        dest.writeString(this.infostype);
        dest.writeString(this.cognome);
        dest.writeString(this.nome);
        dest.writeString(this.secondname);
        dest.writeString(this.datanascita);
        dest.writeString(this.datanascita_mandatory);
        dest.writeString(this.sesso);
        dest.writeString(this.sesso_mandatory);
        // Parcel.writeValue tags the value with its type, and null is allowed, so readValue can
        // return either null or the restored object for this slot.
        dest.writeValue(this.nazionalita);
        dest.writeString(this.numeropassaporto);
        dest.writeValue(this.programmafedelta);
        dest.writeString(this.codice);
        dest.writeString(this.skyBonusCode);
        dest.writeString(this.blueBizCode);
        dest.writeValue(this.adultsreferent);
        // Written last, after adultsreferent, and the constructor reads it last as well.
        dest.writeValue(this.passengerValueMTO);
    }

    protected Passenger(Parcel in) {
        this.cug = in.readString();
        this.index = in.readString();
        this.type = in.readString();
        this.infostype = in.readString();
        this.cognome = in.readString();
        this.nome = in.readString();
        this.secondname = in.readString();
        this.datanascita = in.readString();
        this.datanascita_mandatory = in.readString();
        this.sesso = in.readString();
        this.sesso_mandatory = in.readString();
        // readValue needs a class loader to rebuild the nested object, and the cast matches the
        // type that writeValue stored in this slot.
        this.nazionalita = (Nazionalita) in.readValue(Nazionalita.class.getClassLoader());
        this.numeropassaporto = in.readString();
        this.programmafedelta = (Programmafedelta) in.readValue(Programmafedelta.class.getClassLoader());
        this.codice = in.readString();
        this.skyBonusCode = in.readString();
        this.blueBizCode = in.readString();
        this.adultsreferent = (Adultsreferent) in.readValue(Adultsreferent.class.getClassLoader());
        // This last read mirrors the last write, so anything appended to writeToParcel must be
        // appended here too.
        this.passengerValueMTO = (PassengerValueMTO) in.readValue(PassengerValueMTO.class.getClassLoader());
    }

    public PassengerValueMTO getPassengerValueMTO() {
        return passengerValueMTO;
    }

    public void setPassengerValueMTO(PassengerValueMTO passengerValueMTO) {
        this.passengerValueMTO = passengerValueMTO;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
