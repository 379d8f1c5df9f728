/*
 * Holds one paid item for a passenger, read from JSON, with the segments it applies to. It is
 * parceled field by field in a fixed order, with a presence byte before each of the two Integer
 * fields so null is kept, and the segment list is written last as a typed list. It is an element
 * of AzPaxPayedTP.azAncillaryPayedTP.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AzAncillaryPayedTP implements Parcelable {


    @JsonProperty("Code")
    public String code;
    @JsonProperty("EMDType")
    public String emdType;
    @JsonProperty("CommercialName")
    public String commercialName;
    @JsonProperty("RficCode")
    public String rficCode;
    @JsonProperty("NumberOfItems")
    public Integer numberOfItems;
    @JsonProperty("Price")
    public Integer price;
    @JsonProperty("Currency")
    public String currency;
    @JsonProperty("Group")
    public String group;
    @JsonProperty("RficSubcode")
    public String rficSubcode;
    @JsonProperty("PdcSeat")
    public String pdcSeat;
    @JsonProperty("AZSegmentPayedTP")
    public List<AzSegmentPayedTP> azSegmentPayedTP = null;

    public AzAncillaryPayedTP() {
    }

    public static final Creator<AzAncillaryPayedTP> CREATOR = new Creator<AzAncillaryPayedTP>() {
        @Override
        public AzAncillaryPayedTP createFromParcel(Parcel in) {
            return new AzAncillaryPayedTP(in);
        }

        @Override
        public AzAncillaryPayedTP[] newArray(int size) {
            return new AzAncillaryPayedTP[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(emdType);
        dest.writeString(commercialName);
        dest.writeString(rficCode);
        // Unboxing a null Integer for writeInt would throw, so byte 0 marks null and byte 1 means
        // an int follows. For example, price = 1500 writes 1 and then 1500, while a null price
        // writes only 0.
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
        dest.writeString(currency);
        dest.writeString(group);
        dest.writeString(rficSubcode);
        dest.writeString(pdcSeat);
        // Written without class names, so the reading side rebuilds the elements through
        // AzSegmentPayedTP.CREATOR.
        dest.writeTypedList(azSegmentPayedTP);
    }

    /**
     * Constructor that sets every field for building an item in code; arguments are stored as
     * passed, and the list is not copied.
     */
    public AzAncillaryPayedTP(String code, String emdType, String commercialName, String rficCode, Integer numberOfItems, Integer price, String currency, String group, String rficSubcode, String pdcSeat, List<AzSegmentPayedTP> azSegmentPayedTP) {
        this.code = code;
        this.emdType = emdType;
        this.commercialName = commercialName;
        this.rficCode = rficCode;
        this.numberOfItems = numberOfItems;
        this.price = price;
        this.currency = currency;
        this.group = group;
        this.rficSubcode = rficSubcode;
        this.pdcSeat = pdcSeat;
        this.azSegmentPayedTP = azSegmentPayedTP;
    }

    /**
     * Reads in the same order writeToParcel wrote; changing one order without the other shifts
     * every later value.
     */
    protected AzAncillaryPayedTP(Parcel in) {
        code = in.readString();
        emdType = in.readString();
        commercialName = in.readString();
        rficCode = in.readString();
        // Flag 0 means no int follows, so the field stays null and no int is read.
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
        currency = in.readString();
        group = in.readString();
        rficSubcode = in.readString();
        pdcSeat = in.readString();
        azSegmentPayedTP = in.createTypedArrayList(AzSegmentPayedTP.CREATOR);
    }
}
