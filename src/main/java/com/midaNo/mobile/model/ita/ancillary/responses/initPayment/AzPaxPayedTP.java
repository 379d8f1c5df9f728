/*
 * Holds one passenger with the items paid for them, as read from JSON, and is the element type of
 * AZPayedTPResponse's list. The four name and ID strings are parceled first and the item list
 * last, and the Parcel constructor reads in that order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.initPayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AzPaxPayedTP implements Parcelable{

    @JsonProperty("PassengerID")
    public String passengerID;
    @JsonProperty("nameId")
    public String nameId;
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("AZAncillaryPayedTP")
    public List<AzAncillaryPayedTP> azAncillaryPayedTP = null;


    public static final Creator<AzPaxPayedTP> CREATOR = new Creator<AzPaxPayedTP>() {
        @Override
        public AzPaxPayedTP createFromParcel(Parcel in) {
            return new AzPaxPayedTP(in);
        }

        @Override
        public AzPaxPayedTP[] newArray(int size) {
            return new AzPaxPayedTP[size];
        }
    };

    public AzPaxPayedTP() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passengerID);
        dest.writeString(nameId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // writeTypedList writes each item's fields without a class name, so the read must use
        // AzAncillaryPayedTP.CREATOR.
        dest.writeTypedList(azAncillaryPayedTP);
    }

    /**
     * Constructor that sets every field for building a passenger record in code; the list
     * reference is stored without copying.
     */
    public AzPaxPayedTP(String passengerID, String nameId, String firstName, String lastName, List<AzAncillaryPayedTP> azAncillaryPayedTP) {
        this.passengerID = passengerID;
        this.nameId = nameId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.azAncillaryPayedTP = azAncillaryPayedTP;
    }

    protected AzPaxPayedTP(Parcel in) {
        passengerID = in.readString();
        nameId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // Must stay last, to match the list's position in writeToParcel.
        azAncillaryPayedTP = in.createTypedArrayList(AzAncillaryPayedTP.CREATOR);
    }
}
