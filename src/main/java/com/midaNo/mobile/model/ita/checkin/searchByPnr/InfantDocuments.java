/*
 * Holds nine strings describing a document and its holder: type, number, birth date, names,
 * nationality, gender, issuing country and expiration date. Jackson fills them from JSON, ignoring
 * unknown keys. writeToParcel and the Parcel constructor copy them in declaration order using
 * writeValue and readValue, which keep nulls.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class InfantDocuments implements Parcelable {
    @JsonProperty("type")
    public String type;

    @JsonProperty("number")
    public String number;
    /**
     * dateOfBirth and expirationDate are raw strings. Nothing here parses them or checks their
     * format, so comparisons or age checks must be done by callers.
     */
    @JsonProperty("dateOfBirth")
    public String dateOfBirth;

    @JsonProperty("lastName")
    public String lastName;

    @JsonProperty("firstName")
    public String firstName;

    @JsonProperty("nationality")
    public String nationality;

    /**
     * Stored exactly as received; no set of allowed values is enforced.
     */
    @JsonProperty("gender")
    public String gender;

    @JsonProperty("issueCountry")
    public String issueCountry;

    @JsonProperty("expirationDate")
    public String expirationDate;

    /**
     * Reads the nine fields in the exact order writeToParcel writes them. Adding a field means
     * adding it at the same position on both sides, or every later field shifts.
     */
    protected InfantDocuments(Parcel in) {
        type = (String) in.readValue(String.class.getClassLoader());
        number = (String) in.readValue(String.class.getClassLoader());
        dateOfBirth = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        nationality = (String) in.readValue(String.class.getClassLoader());
        gender = (String) in.readValue(String.class.getClassLoader());
        issueCountry = (String) in.readValue(String.class.getClassLoader());
        expirationDate = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this field by name to rebuild InfantDocuments objects. newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<InfantDocuments> CREATOR = new Creator<InfantDocuments>() {
        @Override
        public InfantDocuments createFromParcel(Parcel in) {
            return new InfantDocuments(in);
        }

        @Override
        public InfantDocuments[] newArray(int size) {
            return new InfantDocuments[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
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

    public InfantDocuments() {
    }

    /**
     * Parameters follow declaration order. lastName comes before firstName, so check positions at
     * call sites, because swapped names still compile.
     */
    public InfantDocuments(String type, String number, String dateOfBirth, String lastName, String firstName, String nationality, String gender, String issueCountry, String expirationDate) {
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
     * Zero declares that no file descriptors are in the parcel, since every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
