/*
 * Holds an address as street, city, state or province, country code and zip code, all strings.
 * Jackson binds it from JSON, skipping unknown keys, and Android passes it as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in the same order, and CREATOR
 * bridges the two.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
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

    /**
     * Reads the five strings in the order writeToParcel writes them. Each value comes back as
     * written, including null.
     */
    protected AdultResidentDocument(Parcel in) {
        this.streetAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.stateProvince = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.zipCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     * 
     */
    public AdultResidentDocument() {
    }

    public AdultResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        super();
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    /**
     * Changing the order here without the same change in the Parcel constructor would put, for
     * example, the city into streetAddress.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Android requires this exact public static field name to unparcel the class.
     */
    public final static Creator<AdultResidentDocument> CREATOR = new Creator<AdultResidentDocument>() {

        @SuppressWarnings({
            "unchecked"
        })
        public AdultResidentDocument createFromParcel(Parcel in) {
            return new AdultResidentDocument(in);
        }

        public AdultResidentDocument[] newArray(int size) {
            return (new AdultResidentDocument[size]);
        }

    }
    ;

}
