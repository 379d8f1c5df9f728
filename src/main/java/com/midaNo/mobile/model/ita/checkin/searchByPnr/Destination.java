/*
 * Holds a location described by a name, city, country and state names and codes, a market area
 * code, a URL string and a check-in eligibility flag. Jackson fills it from JSON and ignores
 * unknown keys. Android passes it between components as a Parcelable, with writeToParcel and the
 * Parcel constructor handling the eleven fields in one shared order. CREATOR rebuilds instances
 * through that constructor.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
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
    /**
     * A boxed Boolean has three states: true, false, or null when the JSON omits the key or sends
     * null. Code that unboxes it must check for null first.
     */
    @JsonProperty("checkInEligibility")
    public Boolean checkInEligibility;

    /**
     * Reads the ten strings and then the Boolean, matching writeToParcel position by position.
     * readValue brings a written null back as null.
     */
    protected Destination(Parcel in) {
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

    /**
     * No args constructor for use in serialization
     * 
     */
    public Destination() {
    }

    /**
     * The parameter order matches the parcel order, so city comes first and checkInEligibility
     * last.
     */
    public Destination(String city, String cityUrl, String cityCode, String code, String country, String countryCode, String state, String stateCode, String name, String marketAreaCode, Boolean checkInEligibility) {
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

    /**
     * Ignores flags. Any change to this order must be made in the Parcel constructor too, or the
     * fields after the change are misassigned.
     */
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

    public int describeContents() {
        return  0;
    }

    /**
     * Android finds this by the name CREATOR when it unparcels a Destination.
     */
    public final static Creator<Destination> CREATOR = new Creator<Destination>() {

        @SuppressWarnings({
            "unchecked"
        })
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        public Destination[] newArray(int size) {
            return (new Destination[size]);
        }

    }
    ;

}
