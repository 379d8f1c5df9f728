/*
 * Carries four address strings that Jackson maps to and from JSON keys such as "Address" and
 * "CityName", and that Android can move through a Parcel. The four writeString calls and the four
 * readString calls must stay in the same order, because a Parcel holds values by position and not
 * by name.
 */
package com.midaNo.mobile.model.ita.ancillary.requests.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown set, extra keys in incoming JSON are skipped, so they do not make
 * deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AzAddressPayment implements Parcelable {
    @JsonProperty("Address")
    public String address;

    @JsonProperty("PostalCode")
    public String postalCode;

    @JsonProperty("CityName")
    public String cityName;

    @JsonProperty("CountryName")
    public String countryName;





    /**
     * The no-arg constructor lets Jackson create the object before it fills the public fields.
     */
    public AzAddressPayment(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.postalCode);
        dest.writeString(this.cityName);
        dest.writeString(this.countryName);
    }

    public AzAddressPayment(
            String address,
            String postalCode,
            String cityName,
            String countryName
    ) {
        this.address = address;
        this.postalCode = postalCode;
        this.cityName = cityName;
        this.countryName = countryName;
    }
    protected AzAddressPayment(Parcel in) {
        this.address = in.readString();
        this.postalCode = in.readString();
        this.cityName = in.readString();
        this.countryName = in.readString();
    }

    public static final Creator<AzAddressPayment> CREATOR = new Creator<AzAddressPayment>() {
        @Override
        public AzAddressPayment createFromParcel(Parcel source) {
            return new AzAddressPayment(source);
        }

        @Override
        public AzAddressPayment[] newArray(int size) {
            return new AzAddressPayment[size];
        }
    };
}
