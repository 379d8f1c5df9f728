/*
 * Holds a frequent-flyer code, number and description, and keeps every other JSON key instead of
 * dropping it. Jackson's any-setter stores unknown keys in additionalProperties, and the
 * any-getter writes them back as top-level keys. The parcel code writes the three strings and then
 * the map, and reads them back in the same order.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null fields are left out of JSON output, and code and number are written first.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"code", "number"})
public class FrequentFlyer implements Parcelable {
    @JsonProperty("code")
    public String code;

    @JsonProperty("number")
    public String number;

    @JsonProperty("description")
    public String description;

    protected FrequentFlyer(Parcel in) {
        code = (String) in.readValue(String.class.getClassLoader());
        number = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        // This assignment replaces the empty HashMap from the field initializer, which runs before
        // the constructor body. The result is a raw Map holding whatever value types Parcel
        // restored.
        additionalProperties = (Map) in.readValue(Map.class.getClassLoader());
    }

    public static final Creator<FrequentFlyer> CREATOR = new Creator<FrequentFlyer>() {
        @Override
        public FrequentFlyer createFromParcel(Parcel in) {
            return new FrequentFlyer(in);
        }

        @Override
        public FrequentFlyer[] newArray(int size) {
            return new FrequentFlyer[size];
        }
    };

    // JsonIgnore stops the map from appearing as a property named additionalProperties. Its
    // entries reach JSON output only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key overwrites the earlier value. For example, input {"code":"X","tier":"A"}
        // sets the code field and stores tier mapped to "A" here.
        this.additionalProperties.put(name, value);
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(number);
        dest.writeValue(description);
        // writeValue writes the map entry by entry, so each stored value must be a type Parcel can
        // write, or this call throws.
        dest.writeValue(additionalProperties);
    }

    public FrequentFlyer() {
    }

    // additionalProperties keeps the empty map from its initializer.
    public FrequentFlyer(String code, String number, String description) {
        this.code = code;
        this.number = number;
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
