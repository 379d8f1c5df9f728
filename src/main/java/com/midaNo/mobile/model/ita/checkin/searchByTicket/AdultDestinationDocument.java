/*
 * Holds a street address, city, state or province, country code and zip code as plain strings.
 * Jackson writes the keys in the listed order and leaves out any null field. writeToParcel and the
 * Parcel constructor carry the five values between Android components in the same sequence, so the
 * two methods must change together.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * With NON_NULL, an instance with only city and countryCode set serializes to just those two keys,
 * in the order given below.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "streetAddress",
        "city",
        "stateProvince",
        "countryCode",
        "zipCode"
})
public class AdultDestinationDocument implements Parcelable {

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

    // Reads the five values in writeToParcel's order. Null values come back as null, so a partly
    // filled address survives the round trip.
    protected AdultDestinationDocument(Parcel in) {
        streetAddress = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        stateProvince = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    // Android finds this static CREATOR field by name to rebuild instances from a parcel. newArray
    // supplies correctly typed arrays.
    public static final Creator<AdultDestinationDocument> CREATOR = new Creator<AdultDestinationDocument>() {
        @Override
        public AdultDestinationDocument createFromParcel(Parcel in) {
            return new AdultDestinationDocument(in);
        }

        @Override
        public AdultDestinationDocument[] newArray(int size) {
            return new AdultDestinationDocument[size];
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

    // Jackson uses this no-argument constructor before assigning fields; all five stay null until
    // set.
    public AdultDestinationDocument() {
    }

    public AdultDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }
}
