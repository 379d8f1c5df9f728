/*
 * Carries the fourteen string fields of an Emd record between JSON and Android parcels. Jackson
 * fills the public fields from their JSON keys through the no-argument constructor. writeToParcel
 * and the Parcel constructor copy the same fields in one fixed order. CREATOR is how Android
 * rebuilds an instance from a parcel, and it delegates to that Parcel constructor.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so extra keys in the input do not
 * break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Emd implements Parcelable {
    @JsonProperty("number")
    public String number;

    @JsonProperty("ancillaryID")
    public String ancillaryID;

    @JsonProperty("actionCode")
    public String actionCode;

    @JsonProperty("code")
    public String code;

    @JsonProperty("group")
    public String group;

    @JsonProperty("rficCode")
    public String rficCode;

    @JsonProperty("rficSubcode")
    public String rficSubcode;

    @JsonProperty("ancillaryType")
    public String ancillaryType;

    /**
     * Prices and currencies stay raw strings and nothing here parses them. Callers that need
     * numbers must convert them and handle null or non-numeric text themselves.
     */
    @JsonProperty("price")
    public String price;

    @JsonProperty("priceEquivalent")
    public String priceEquivalent;

    @JsonProperty("currency")
    public String currency;

    @JsonProperty("currencyEquivalent")
    public String currencyEquivalent;

    @JsonProperty("pdcSeat")
    public String pdcSeat;

    @JsonProperty("commercialName")
    public String commercialName;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The parcel holds no field
     * names, so reordering or adding a field on only one side shifts every later value into the
     * wrong field. readValue gives back null for a null that writeValue wrote, because each value
     * is stored with a type tag.
     */
    protected Emd(Parcel in) {
        number = (String) in.readValue(String.class.getClassLoader());
        ancillaryID = (String) in.readValue(String.class.getClassLoader());
        actionCode = (String) in.readValue(String.class.getClassLoader());
        code = (String) in.readValue(String.class.getClassLoader());
        group = (String) in.readValue(String.class.getClassLoader());
        rficCode = (String) in.readValue(String.class.getClassLoader());
        rficSubcode = (String) in.readValue(String.class.getClassLoader());
        ancillaryType = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        priceEquivalent = (String) in.readValue(String.class.getClassLoader());
        currency = (String) in.readValue(String.class.getClassLoader());
        currencyEquivalent = (String) in.readValue(String.class.getClassLoader());
        pdcSeat = (String) in.readValue(String.class.getClassLoader());
        commercialName = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild Emd objects. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<Emd> CREATOR = new Creator<Emd>() {
        @Override
        public Emd createFromParcel(Parcel in) {
            return new Emd(in);
        }

        @Override
        public Emd[] newArray(int size) {
            return new Emd[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Each writeValue call must keep its place relative to the matching readValue in the
        // Parcel constructor. Nulls are written as a tag, so any field may be null.
        dest.writeValue(number);
        dest.writeValue(ancillaryID);
        dest.writeValue(actionCode);
        dest.writeValue(code);
        dest.writeValue(group);
        dest.writeValue(rficCode);
        dest.writeValue(rficSubcode);
        dest.writeValue(ancillaryType);
        dest.writeValue(price);
        dest.writeValue(priceEquivalent);
        dest.writeValue(currency);
        dest.writeValue(currencyEquivalent);
        dest.writeValue(pdcSeat);
        dest.writeValue(commercialName);
    }

    public Emd() {
    }

    /**
     * Parameters map one-to-one onto the fields in declaration order. With fourteen strings of the
     * same type, a swapped argument still compiles and stores values in the wrong fields, so check
     * positions at call sites.
     */
    public Emd(String number, String ancillaryID, String actionCode, String code, String group, String rficCode, String rficSubcode, String ancillaryType, String price, String priceEquivalent, String currency, String currencyEquivalent, String pdcSeat, String commercialName) {
        this.number = number;
        this.ancillaryID = ancillaryID;
        this.actionCode = actionCode;
        this.code = code;
        this.group = group;
        this.rficCode = rficCode;
        this.rficSubcode = rficSubcode;
        this.ancillaryType = ancillaryType;
        this.price = price;
        this.priceEquivalent = priceEquivalent;
        this.currency = currency;
        this.currencyEquivalent = currencyEquivalent;
        this.pdcSeat = pdcSeat;
        this.commercialName = commercialName;
    }

    /**
     * Zero declares that the parcel holds no file descriptors, which fits because every field is a
     * String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
