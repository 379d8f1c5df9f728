/*
 * Has the same eleven fields, JSON keys, inclusion rule and Parcel layout as Origin, but it is a
 * separate type, so an instance of one cannot be assigned to a field of the other. Parceling works
 * as in Origin: writeToParcel writes the strings and then checkInEligibility, and the Parcel
 * constructor reads them back in that same order. Any change to the field list has to be made in
 * both methods, and in Origin if the two are to stay alike.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Null fields are omitted when writing JSON, and the output keys follow this order.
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
public class Origin_ implements Parcelable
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
    // As a boxed Boolean, this field keeps three states: true, false, or null when the key is
    // missing. Null is preserved through both JSON output, where the key is omitted, and the
    // Parcel.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;
    // The platform finds this public static CREATOR to unparcel Origin_ objects and to build
    // arrays of them. newArray returns an array whose entries are all null.
    public final static Parcelable.Creator<Origin_> CREATOR = new Creator<Origin_>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Origin_ createFromParcel(Parcel in) {
            return new Origin_(in);
        }

        public Origin_[] newArray(int size) {
            return (new Origin_[size]);
        }

    }
    ;

    // The reading order must mirror writeToParcel exactly. If the Boolean read moved earlier, a
    // String would be cast to Boolean and throw ClassCastException.
    protected Origin_(Parcel in) {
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

    // The no-argument constructor lets Jackson create an instance and then set the public fields
    // one by one.
    public Origin_() {
    }

    public Origin_(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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

    public int describeContents() {
        return  0;
    }


    // Writes the ten strings and then the Boolean, each with a type tag, so nulls and mixed types
    // can be read back by readValue. The flags are ignored.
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
