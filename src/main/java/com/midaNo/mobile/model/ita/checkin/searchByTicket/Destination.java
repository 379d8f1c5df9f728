/*
 * Holds a place description: city, city url and code, airport-style code, country and country
 * code, state and state code, name, market area code and a nullable check-in flag. Jackson writes
 * the eleven keys in the listed order and omits nulls. writeToParcel and the Parcel constructor
 * carry all eleven values between Android components in the same sequence, so an added field must
 * go into both at the same position.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL drops null fields. An instance with only code and checkInEligibility set to false
 * produces two keys, because false is not null and is still written.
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
public class Destination implements Parcelable {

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
    // Boxed, so a missing key stays null, distinct from false. writeValue and readValue preserve
    // that null through a parcel.
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    // Eleven reads in writeToParcel's order. The first ten are strings, so a misordered read would
    // shift values without any error. Only the final Boolean cast would fail if the order were
    // broken.
    protected Destination(Parcel in) {
        city = (String) in.readValue(String.class.getClassLoader());
        cityUrl = (String) in.readValue(String.class.getClassLoader());
        cityCode = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        country = (String) in.readValue(String.class.getClassLoader());
        countryCode = (String) in.readValue(String.class.getClassLoader());
        state = (String) in.readValue(String.class.getClassLoader());
        stateCode = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        marketAreaCode = (String) in.readValue(String.class.getClassLoader());
        checkInEligibility = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    // Android finds this static field by name to recreate instances and typed arrays from a
    // parcel.
    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };

    @Override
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

    @Override
    public int describeContents() {
        return 0;
    }

    // Jackson builds instances through this constructor, then assigns the fields by key.
    public Destination() {
    }

    // The parameters follow the declared field order, so positional arguments match both the JSON
    // order and the parcel order.
    public Destination(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state,
                       String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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
}
