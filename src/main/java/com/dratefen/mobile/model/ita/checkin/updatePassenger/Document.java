/*
 * Holds one travel document's details as a plain data object: type, number, expiry, issuing
 * country, holder names, birth date and an infant flag. Jackson fills its public fields from JSON
 * by the annotated keys, and Android copies it through a Parcel. writeToParcel and the Parcel
 * constructor handle the nine fields in the same fixed order, and the stream carries no names, so
 * the two lists must always be edited together.
 */
package com.dratefen.mobile.model.ita.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of making Jackson throw, so extra fields in a payload do
 * not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Document implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    @JsonProperty("expirationDate")
    public String expirationDate;
    @JsonProperty("emissionCountry")
    public String emissionCountry;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("secondName")
    public String secondName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("birthDate")
    public String birthDate;
    /**
     * Boxed rather than primitive, so an absent JSON value stays null instead of becoming false.
     */
    @JsonProperty("infant")
    public Boolean infant;
    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel; newArray lets the platform create typed arrays of them.
     */
    public final static Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {

        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return (new Document[size]);
        }

    }
    ;

    /**
     * Each readValue consumes the next tagged value written by writeToParcel. Moving one line here
     * without the same move there shifts every later field; a null written there reads back as
     * null here.
     */
    protected Document(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.expirationDate = ((String) in.readValue((String.class.getClassLoader())));
        this.emissionCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.secondName = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.birthDate = ((String) in.readValue((String.class.getClassLoader())));
        this.infant = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    /**
     * Jackson needs this to create the object before it assigns the public fields.
     */
    public Document() {
    }

    public Document(String type, String number, String expirationDate, String emissionCountry, String firstName, String secondName, String lastName, String birthDate, Boolean infant) {
        super();
        this.type = type;
        this.number = number;
        this.expirationDate = expirationDate;
        this.emissionCountry = emissionCountry;
        this.firstName = firstName;
        this.secondName = secondName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.infant = infant;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, which lets null strings and a null
        // infant flag survive the round trip.
        dest.writeValue(type);
        dest.writeValue(number);
        dest.writeValue(expirationDate);
        dest.writeValue(emissionCountry);
        dest.writeValue(firstName);
        dest.writeValue(secondName);
        dest.writeValue(lastName);
        dest.writeValue(birthDate);
        dest.writeValue(infant);
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
