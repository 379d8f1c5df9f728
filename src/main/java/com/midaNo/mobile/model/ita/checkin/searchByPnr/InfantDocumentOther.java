/*
 * Holds five strings (birthPlace, number, issueCity, issueDate, applicableCountryCode) that
 * Jackson fills from JSON, ignoring unknown keys. writeToParcel and the Parcel constructor carry
 * the same fields in declaration order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class InfantDocumentOther implements Parcelable {
    @JsonProperty("birthPlace")
    public String birthPlace;

    @JsonProperty("number")
    public String number;

    @JsonProperty("issueCity")
    public String issueCity;

    /**
     * Kept as a raw string; no date parsing or format check happens in this class.
     */
    @JsonProperty("issueDate")
    public String issueDate;

    @JsonProperty("applicableCountryCode")
    public String applicableCountryCode;

    /**
     * Must read in writeToParcel's order. Because all five values are strings, a reordering would
     * not fail but would silently put values into the wrong fields.
     */
    protected InfantDocumentOther(Parcel in) {
        birthPlace = (String) in.readValue(String.class.getClassLoader());
        number = (String) in.readValue(String.class.getClassLoader());
        issueCity = (String) in.readValue(String.class.getClassLoader());
        issueDate = (String) in.readValue(String.class.getClassLoader());
        applicableCountryCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this field by name when reading a parcel. newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<InfantDocumentOther> CREATOR = new Creator<InfantDocumentOther>() {
        @Override
        public InfantDocumentOther createFromParcel(Parcel in) {
            return new InfantDocumentOther(in);
        }

        @Override
        public InfantDocumentOther[] newArray(int size) {
            return new InfantDocumentOther[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(birthPlace);
        dest.writeValue(number);
        dest.writeValue(issueCity);
        dest.writeValue(issueDate);
        dest.writeValue(applicableCountryCode);
    }

    public InfantDocumentOther() {
    }

    /**
     * Parameters follow the field and parcel order. None is checked, so any of them may be null.
     */
    public InfantDocumentOther(String birthPlace, String number, String issueCity, String issueDate, String applicableCountryCode) {
        this.birthPlace = birthPlace;
        this.number = number;
        this.issueCity = issueCity;
        this.issueDate = issueDate;
        this.applicableCountryCode = applicableCountryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
