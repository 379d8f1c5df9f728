/*
 * Holds an address (street, city, state or province, country code, zip code) that Jackson fills
 * from JSON, ignoring unknown keys. The same five strings are copied through a Parcel in
 * declaration order. InfantResidentDocument declares the same fields, JSON keys and parcel layout.
 * Each class still has its own CREATOR, so a parcel must be read with the class that wrote it.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class InfantDestinationDocument implements Parcelable {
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
     * Reads the five strings in the order writeToParcel writes them. Each readValue returns null
     * where a null was written, because writeValue tags each value.
     */
    protected InfantDestinationDocument(Parcel in) {
        streetAddress = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        stateProvince = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this field by name when reading a parcel. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<InfantDestinationDocument> CREATOR = new Creator<InfantDestinationDocument>() {
        @Override
        public InfantDestinationDocument createFromParcel(Parcel in) {
            return new InfantDestinationDocument(in);
        }

        @Override
        public InfantDestinationDocument[] newArray(int size) {
            return new InfantDestinationDocument[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Since every field is a String, a swap
        // would not throw; it would silently move values into the wrong fields.
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }

    public InfantDestinationDocument() {
    }

    public InfantDestinationDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
