/*
 * Holds a street address, city, state or province, country code and zip code, with the same layout
 * as AdultDestinationDocument. Jackson emits the keys in the listed order and drops null fields.
 * writeToParcel and the Parcel constructor pass the five strings between Android components in one
 * fixed order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * With NON_NULL, an instance holding only zipCode serializes as a single-key object, and an
 * instance with every field null serializes as an empty object.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "streetAddress",
        "city",
        "stateProvince",
        "countryCode",
        "zipCode"
})
public class AdultResidentDocument implements Parcelable {

    @JsonProperty("streetAddress")
    public String streetAddress;
    @JsonProperty("city")
    public String city;
    @JsonProperty("stateProvince")
    public String stateProvince;
    @JsonProperty("countryCode")
    public String countryCode;
    @JsonProperty("zipCode")
    public String zipCode;

    // Mirrors writeToParcel read for read. A null string written by writeValue is restored as
    // null.
    protected AdultResidentDocument(Parcel in) {
        streetAddress = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        stateProvince = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    // Android looks up this static field to rebuild instances from a parcel and to allocate typed
    // arrays.
    public static final Creator<AdultResidentDocument> CREATOR = new Creator<AdultResidentDocument>() {
        @Override
        public AdultResidentDocument createFromParcel(Parcel in) {
            return new AdultResidentDocument(in);
        }

        @Override
        public AdultResidentDocument[] newArray(int size) {
            return new AdultResidentDocument[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Jackson requires this no-argument constructor; all five fields remain null until assigned.
    public AdultResidentDocument() {
    }

    public AdultResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }
}
