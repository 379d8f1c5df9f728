/*
 * Holds five strings: birth place, number, issue city, issue date and applicable country code.
 * Jackson emits them in the listed key order and skips nulls. writeToParcel and the Parcel
 * constructor move the same five values in the same sequence between Android components, so
 * reordering one method means reordering the other.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL drops null fields on output. For example, an instance with only number and issueDate
 * set becomes a two-key JSON object, with number written first.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "birthPlace",
        "number",
        "issueCity",
        "issueDate",
        "applicableCountryCode"
})
public class AdultDocumentOther implements Parcelable {

    @JsonProperty("birthPlace")
    public String birthPlace;
    @JsonProperty("number")
    public String number;
    @JsonProperty("issueCity")
    public String issueCity;
    @JsonProperty("issueDate")
    public String issueDate;
    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode;

    // The reads mirror writeToParcel one for one. readValue returns null wherever null was
    // written, so unset fields stay unset after the round trip.
    protected AdultDocumentOther(Parcel in) {
        birthPlace = (String) in.readValue(String.class.getClassLoader());
        number = (String) in.readValue(String.class.getClassLoader());
        issueCity = (String) in.readValue(String.class.getClassLoader());
        issueDate = (String) in.readValue(String.class.getClassLoader());
        applicableCountryCode = (String) in.readValue(String.class.getClassLoader());
    }

    // Android's Parcel machinery looks up this static field to create instances and typed arrays.
    public static final Creator<AdultDocumentOther> CREATOR = new Creator<AdultDocumentOther>() {
        @Override
        public AdultDocumentOther createFromParcel(Parcel in) {
            return new AdultDocumentOther(in);
        }

        @Override
        public AdultDocumentOther[] newArray(int size) {
            return new AdultDocumentOther[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Jackson needs this constructor to create an empty instance before it fills the public
    // fields.
    public AdultDocumentOther() {
    }

    public AdultDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }
}
