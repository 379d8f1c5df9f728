/*
 * Holds an infant's residence address as five strings, maps them to JSON with Jackson, and passes
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor both
 * handle the fields in one fixed order, streetAddress through zipCode, and must stay in step.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are left out of the output JSON, and the keys are written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "streetAddress",
    "city",
    "stateProvince",
    "countryCode",
    "zipCode"
})
public class InfantResidentDocument implements Parcelable
{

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
    public final static Parcelable.Creator<InfantResidentDocument> CREATOR = new Creator<InfantResidentDocument>() {


        @SuppressWarnings({
            "unchecked"
        })
        public InfantResidentDocument createFromParcel(Parcel in) {
            return new InfantResidentDocument(in);
        }

        public InfantResidentDocument[] newArray(int size) {
            return (new InfantResidentDocument[size]);
        }

    }
    ;

    // Reads the five values back in the order they were written. Adding a field to only one of the
    // two methods shifts every later value into the wrong field.
    protected InfantResidentDocument(Parcel in) {
        this.streetAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.stateProvince = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.zipCode = ((String) in.readValue((String.class.getClassLoader())));
    }

    public InfantResidentDocument() {
    }

    public InfantResidentDocument(String streetAddress, String city, String stateProvince, String countryCode, String zipCode) {
        super();
        this.streetAddress = streetAddress;
        this.city = city;
        this.stateProvince = stateProvince;
        this.countryCode = countryCode;
        this.zipCode = zipCode;
    }

    // Zero means the parceled content holds no file descriptors.
    public int describeContents() {
        return  0;
    }


    // Nulls are written with a type tag and read back as null, so a field that was never set stays
    // unset after unparceling.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(streetAddress);
        dest.writeValue(city);
        dest.writeValue(stateProvince);
        dest.writeValue(countryCode);
        dest.writeValue(zipCode);
    }



}
