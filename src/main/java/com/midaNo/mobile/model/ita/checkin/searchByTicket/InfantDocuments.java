/*
 * Holds an infant's travel document as nine strings that Jackson binds to the JSON keys of the
 * same names, and passes it between Android components as a Parcelable. The Parcel constructor
 * reads the fields in the exact order writeToParcel writes them, so the two methods must always
 * change together. CREATOR is how the platform rebuilds an instance from a Parcel.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out of the serialized JSON, and the list below fixes the order of the keys
 * in the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "type",
    "number",
    "dateOfBirth",
    "lastName",
    "firstName",
    "nationality",
    "gender",
    "issueCountry",
    "expirationDate"
})
public class InfantDocuments implements Parcelable
{

    @JsonProperty("type")
    public String type;
    @JsonProperty("number")
    public String number;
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
    // Android needs a public static field named CREATOR. createFromParcel hands off to the Parcel
    // constructor, and newArray allocates an array of the requested size with all slots null.
    public final static Parcelable.Creator<InfantDocuments> CREATOR = new Creator<InfantDocuments>() {


        @SuppressWarnings({
            "unchecked"
        })
        public InfantDocuments createFromParcel(Parcel in) {
            return new InfantDocuments(in);
        }

        public InfantDocuments[] newArray(int size) {
            return (new InfantDocuments[size]);
        }

    }
    ;

    // Each readValue returns the next value in the Parcel, so this sequence must match
    // writeToParcel field for field. Swapping two lines would silently put, for example, the last
    // name into firstName. A value written as null comes back as null.
    protected InfantDocuments(Parcel in) {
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

    // The empty constructor lets Jackson create the object first and then assign the public fields
    // from the JSON.
    public InfantDocuments() {
    }

    public InfantDocuments(String type, String number, String dateOfBirth, String lastName, String firstName, String nationality, String gender, String issueCountry, String expirationDate) {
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

    public int describeContents() {
        return  0;
    }


    // writeValue stores a type tag with each value, which is why null strings survive the round
    // trip. The flags argument is not used.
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



}
