/*
 * Holds an address (street, city, state or province, country code, zip code) that Jackson fills
 * from JSON, ignoring unknown keys. The same five strings are copied through a Parcel in
 * declaration order. It shares its fields and parcel layout with InfantDestinationDocument but has
 * its own CREATOR, so a parcel must be read with the class that wrote it.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class InfantResidentDocument implements Parcelable {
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
     * Reads the five strings in writeToParcel's order. readValue gives back null wherever a null
     * field was written.
     */
    protected InfantResidentDocument(Parcel in) {
        streetAddress = (String) in.readValue(String.class.getClassLoader());
        city = (String) in.readValue(String.class.getClassLoader());
        stateProvince = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        zipCode = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this field by name when reading a parcel. newArray only allocates an empty
     * array.
     */
    public static final Creator<InfantResidentDocument> CREATOR = new Creator<InfantResidentDocument>() {
        @Override
        public InfantResidentDocument createFromParcel(Parcel in) {
            return new InfantResidentDocument(in);
        }

        @Override
        public InfantResidentDocument[] newArray(int size) {
            return new InfantResidentDocument[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Since all fields are strings, a swap
        // would not throw; it would silently exchange values.
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }

    public InfantResidentDocument() {
    }

    public InfantResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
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
