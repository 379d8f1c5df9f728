/*
 * Holds ten strings that describe a place (city, country, state, their codes, a name and a market
 * area code) plus a Boolean checkInEligibility. Jackson maps the fields to JSON, and the class
 * passes between Android components as a Parcelable. The Parcel constructor reads the eleven
 * values in the order writeToParcel writes them, ending with the Boolean, so both methods must
 * change together. CREATOR rebuilds instances from a Parcel, and the empty constructor lets
 * Jackson fill in the public fields.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are dropped during serialization, and the keys follow the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "city",
    "cityUrl",
    "cityCode",
    "code",
    "country",
    "countryCode",
    "state",
    "stateCode",
    "name",
    "marketAreaCode",
    "checkInEligibility"
})
public class Origin implements Parcelable
{

    @JsonProperty("city")
    public String city;
    @JsonProperty("cityUrl")
    public String cityUrl;
    @JsonProperty("cityCode")
    public String cityCode;
    @JsonProperty("code")
    public String code;
    @JsonProperty("country")
    public String country;
    @JsonProperty("countryCode")
    public String countryCode;
    @JsonProperty("state")
    public String state;
    @JsonProperty("stateCode")
    public String stateCode;
    @JsonProperty("name")
    public String name;
    @JsonProperty("marketAreaCode")
    public String marketAreaCode;
    // This is a boxed Boolean, so it can stay null instead of defaulting to false. When the key is
    // absent from the JSON, it stays null, is left out of the output again, and survives a Parcel
    // round trip as null.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;
    public final static Parcelable.Creator<Origin> CREATOR = new Creator<Origin>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Origin createFromParcel(Parcel in) {
            return new Origin(in);
        }

        public Origin[] newArray(int size) {
            return (new Origin[size]);
        }

    }
    ;

    // The ten strings are read in write order, followed by the Boolean. The String and Boolean
    // class loaders passed here only help readValue resolve the tagged type.
    protected Origin(Parcel in) {
        this.city = ((String) in.readValue((String.class.getClassLoader())));
        this.cityUrl = ((String) in.readValue((String.class.getClassLoader())));
        this.cityCode = ((String) in.readValue((String.class.getClassLoader())));
        this.code = ((String) in.readValue((String.class.getClassLoader())));
        this.country = ((String) in.readValue((String.class.getClassLoader())));
        this.countryCode = ((String) in.readValue((String.class.getClassLoader())));
        this.state = ((String) in.readValue((String.class.getClassLoader())));
        this.stateCode = ((String) in.readValue((String.class.getClassLoader())));
        this.name = ((String) in.readValue((String.class.getClassLoader())));
        this.marketAreaCode = ((String) in.readValue((String.class.getClassLoader())));
        this.checkInEligibility = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
    }

    public Origin() {
    }

    public Origin(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
        super();
        this.city = city;
        this.cityUrl = cityUrl;
        this.cityCode = cityCode;
        this.code = code;
        this.country = country;
        this.countryCode = countryCode;
        this.state = state;
        this.stateCode = stateCode;
        this.name = name;
        this.marketAreaCode = marketAreaCode;
        this.checkInEligibility = checkInEligibility;
    }

    // Zero means no file descriptors are part of the parceled content.
    public int describeContents() {
        return  0;
    }


    // Each writeValue writes a type tag before the value, so the generic readValue calls can
    // restore both the String and the Boolean fields, including nulls, without extra markers.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(city);
        dest.writeValue(cityUrl);
        dest.writeValue(cityCode);
        dest.writeValue(code);
        dest.writeValue(country);
        dest.writeValue(countryCode);
        dest.writeValue(state);
        dest.writeValue(stateCode);
        dest.writeValue(name);
        dest.writeValue(marketAreaCode);
        dest.writeValue(checkInEligibility);
    }



}
