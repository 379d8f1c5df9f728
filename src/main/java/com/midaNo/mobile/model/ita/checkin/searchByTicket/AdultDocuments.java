/*
 * Holds nine strings for a person's document: type, number, birth date, last and first name,
 * nationality, gender, issuing country and expiration date. Jackson writes them in the declared
 * key order and omits nulls. writeToParcel and the Parcel constructor carry all nine between
 * Android components in one shared sequence.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Because of NON_NULL, a document with only type, number and lastName set serializes as those
 * three keys in that order. All other keys are absent rather than null.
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
public class AdultDocuments implements Parcelable {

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

    // Reads nine values in the order writeToParcel writes them. Swapping any two reads, for
    // example lastName and firstName, would silently exchange their contents, since both are
    // strings and no cast would fail.
    protected AdultDocuments(Parcel in) {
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

    // Android's parcel code locates this field by name to rebuild instances and create typed
    // arrays.
    public static final Creator<AdultDocuments> CREATOR = new Creator<AdultDocuments>() {
        @Override
        public AdultDocuments createFromParcel(Parcel in) {
            return new AdultDocuments(in);
        }

        @Override
        public AdultDocuments[] newArray(int size) {
            return new AdultDocuments[size];
        }
    };

    // This sequence must stay identical to the reads in the Parcel constructor.
    @Override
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

    @Override
    public int describeContents() {
        return 0;
    }

    // Jackson calls this before setting fields by key; every field starts null.
    public AdultDocuments() {
    }

    // The parameters follow the field and parcel order exactly, so positional arguments line up
    // with the JSON key order.
    public AdultDocuments(String type, String number, String dateOfBirth, String lastName, String firstName,
                          String nationality, String gender, String issueCountry, String expirationDate) {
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
}
