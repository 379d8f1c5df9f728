/*
 * Holds one item in the cart, filled by Jackson from a JSON object whose keys match the
 * annotations, and copied through an Android Parcel so it can move between components.
 * writeToParcel and the Parcel constructor must visit the fields in the same order, because a
 * Parcel stores only values and no field names. The two Integer fields are each preceded by a
 * presence byte so that null survives the round trip.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys in the JSON that have no matching field are skipped instead of making the read fail, so new
 * server keys do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AZCartAncillary implements Parcelable{

    @JsonProperty("AncillaryID")
    public String ancillaryID;
    @JsonProperty("Code")
    public String code;
    @JsonProperty("EMDType")
    public String emdType;
    @JsonProperty("CommercialName")
    public String commercialName;
    @JsonProperty("PdcSeat")
    public String pdcSeat;
    @JsonProperty("RficCode")
    public String rficCode;
    @JsonProperty("NumberOfItems")
    public Integer numberOfItems;
    @JsonProperty("Price")
    public Integer price;
    @JsonProperty("ActionCode")
    public String actionCode;
    @JsonProperty("Currency")
    public String currency;
    @JsonProperty("Group")
    public String group;
    @JsonProperty("RficSubcode")
    public String rficSubcode;
    @JsonProperty("CarrierCode")
    public String carrierCode;
    @JsonProperty("PassengerTypeCode")
    public String passengerTypeCode;

    /**
     * Android looks up this exact static field name to rebuild instances from a Parcel; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<AZCartAncillary> CREATOR = new Creator<AZCartAncillary>() {
        @Override
        public AZCartAncillary createFromParcel(Parcel in) {
            return new AZCartAncillary(in);
        }

        @Override
        public AZCartAncillary[] newArray(int size) {
            return new AZCartAncillary[size];
        }
    };

    /**
     * Jackson needs this no-argument constructor; it then sets the public fields directly by their
     * JSON names.
     */
    public AZCartAncillary() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ancillaryID);
        dest.writeString(code);
        dest.writeString(emdType);
        dest.writeString(commercialName);
        dest.writeString(pdcSeat);
        dest.writeString(rficCode);
        // writeInt takes a primitive int, so unboxing a null Integer would throw; byte 0 means
        // null and nothing follows, byte 1 means an int follows. For example, numberOfItems = 2
        // writes byte 1 and then int 2.
        if (numberOfItems == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(numberOfItems);
        }
        if (price == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(price);
        }
        dest.writeString(actionCode);
        dest.writeString(currency);
        dest.writeString(group);
        dest.writeString(rficSubcode);
        dest.writeString(carrierCode);
        dest.writeString(passengerTypeCode);
    }

    /**
     * Reads in the exact order writeToParcel wrote. A field added to only one of the two methods
     * shifts every later read.
     */
    protected AZCartAncillary(Parcel in) {
        ancillaryID = in.readString();
        code = in.readString();
        emdType = in.readString();
        commercialName = in.readString();
        pdcSeat = in.readString();
        rficCode = in.readString();
        // A 0 flag means no int was written, so no int is read here and the field stays null.
        if (in.readByte() == 0) {
            numberOfItems = null;
        } else {
            numberOfItems = in.readInt();
        }
        if (in.readByte() == 0) {
            price = null;
        } else {
            price = in.readInt();
        }
        actionCode = in.readString();
        currency = in.readString();
        group = in.readString();
        rficSubcode = in.readString();
        carrierCode = in.readString();
        passengerTypeCode = in.readString();
    }
}
