/*
 * Holds one address as five strings: street, city, state or province, country code and zip code.
 * Jackson fills it from JSON, and Android passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in one shared order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown, Jackson skips JSON keys that have no matching field instead of failing the
 * whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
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

    /**
     * Must read in writeToParcel's order. A null written by writeValue comes back as null, so
     * missing parts of the address survive the round trip.
     */
    protected AdultDestinationDocument(Parcel in) {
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
    public AdultDestinationDocument() {
    }

    public AdultDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        super();
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    /**
     * Adding a field means writing it here and reading it in the Parcel constructor at the same
     * position.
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
     * Android finds this by the name CREATOR and uses it to rebuild each instance through the
     * Parcel constructor.
     */
    public final static Creator<AdultDestinationDocument> CREATOR = new Creator<AdultDestinationDocument>() {

        @SuppressWarnings({
            "unchecked"
        })
        public AdultDestinationDocument createFromParcel(Parcel in) {
            return new AdultDestinationDocument(in);
        }

        public AdultDestinationDocument[] newArray(int size) {
            return (new AdultDestinationDocument[size]);
        }

    }
    ;

}
