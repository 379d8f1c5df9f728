/*
 * Holds one person's document: type, number, birth date, last and first name, nationality, gender,
 * issuing country and expiry date. All are plain strings, with no format check. Jackson fills it
 * from JSON and ignores unknown keys. Android passes it between components as a Parcelable, with
 * writeToParcel and the Parcel constructor handling the nine fields in one shared order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdultDocuments implements Parcelable {
        
    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
    /**
     * Kept as a raw string, and no parsing or validation happens in this class. The same holds for
     * expirationDate.
     */
    @JsonProperty("dateOfBirth")
    public String dateOfBirth;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("nationality")
    public String nationality;
    @JsonProperty("gender")
    public String gender;
    @JsonProperty("issueCountry")
    public String issueCountry;
    @JsonProperty("expirationDate")
    public String expirationDate;

    /**
     * Reads by position, so each line must match the write at the same place in writeToParcel.
     * That is why firstName is read after lastName.
     */
    protected AdultDocuments(Parcel in) {
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.number = ((String) in.readValue((String.class.getClassLoader())));
        this.dateOfBirth = ((String) in.readValue((String.class.getClassLoader())));
        this.lastName = ((String) in.readValue((String.class.getClassLoader())));
        this.firstName = ((String) in.readValue((String.class.getClassLoader())));
        this.nationality = ((String) in.readValue((String.class.getClassLoader())));
        this.gender = ((String) in.readValue((String.class.getClassLoader())));
        this.issueCountry = ((String) in.readValue((String.class.getClassLoader())));
        this.expirationDate = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public AdultDocuments() {
    }

    /**
     * Takes lastName before firstName. Passing the two the other way round still compiles but
     * stores the names reversed.
     */
    public AdultDocuments(String type, String number, String dateOfBirth, String lastName, String firstName, String nationality, String gender, String issueCountry, String expirationDate) {
        super();
        this.type = type;
        this.number = number;
        this.dateOfBirth = dateOfBirth;
        this.lastName = lastName;
        this.firstName = firstName;
        this.nationality = nationality;
        this.gender = gender;
        this.issueCountry = issueCountry;
        this.expirationDate = expirationDate;
    }

    /**
     * Ignores flags. Every value, null included, is written with a type tag that readValue uses to
     * rebuild it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(number);
        dest.writeValue(dateOfBirth);
        dest.writeValue(lastName);
        dest.writeValue(firstName);
        dest.writeValue(nationality);
        dest.writeValue(gender);
        dest.writeValue(issueCountry);
        dest.writeValue(expirationDate);
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Android finds this field by the name CREATOR and calls createFromParcel to run the Parcel
     * constructor.
     */
    public final static Creator<AdultDocuments> CREATOR = new Creator<AdultDocuments>() {

        @SuppressWarnings({
            "unchecked"
        })
        public AdultDocuments createFromParcel(Parcel in) {
            return new AdultDocuments(in);
        }

        public AdultDocuments[] newArray(int size) {
            return (new AdultDocuments[size]);
        }

    }
    ;

}
