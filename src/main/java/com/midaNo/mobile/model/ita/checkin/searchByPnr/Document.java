/*
 * Holds an identity document: type, number, expiry date, issuing country, first, second and last
 * name, birth date and an infant flag. Jackson fills it from JSON, skipping unknown keys, and
 * Android passes it between components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the nine fields in the same order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Document implements Parcelable {
        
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
     * A boxed Boolean, so it can be true, false or null. A missing JSON key leaves it null, and
     * parcelling keeps the null.
     */
    @JsonProperty("infant")
    public Boolean infant;

    /**
     * Reads by position in writeToParcel's order. The names come in first, second, last order, so
     * swapping any two would mislabel them.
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
     * No args constructor for use in serialization
     * 
     */
    public Document() {
    }

    /**
     * Stores each argument as given, so null arguments leave the matching fields null.
     */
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

    /**
     * Every field, the Boolean included, is written through writeValue so that its type tag and
     * any null survive.
     */
    public void writeToParcel(Parcel dest, int flags) {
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

    public int describeContents() {
        return  0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild Document instances.
     */
    public final static Creator<Document> CREATOR = new Creator<Document>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        public Document[] newArray(int size) {
            return (new Document[size]);
        }

    }
    ;

}
