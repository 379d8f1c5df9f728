/*
 * Holds one passenger in the cart, with that passenger's cart items, read from JSON and passed
 * through a Parcel. The parcel order differs from the declaration order: the four strings come
 * first and the item list comes last, and the reading constructor follows the same order.
 */
package com.midaNo.mobile.model.ita.ancillary.responses.getCart;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AZCartPassenger implements Parcelable{

    @JsonProperty("aZCartAncillary")
    public List<AZCartAncillary> aZCartAncillary = null;
    @JsonProperty("PassengerID")
    public String passengerID;
    @JsonProperty("nameId")
    public String nameId;
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;


    public static final Creator<AZCartPassenger> CREATOR = new Creator<AZCartPassenger>() {
        @Override
        public AZCartPassenger createFromParcel(Parcel in) {
            return new AZCartPassenger(in);
        }

        @Override
        public AZCartPassenger[] newArray(int size) {
            return new AZCartPassenger[size];
        }
    };

    public AZCartPassenger() {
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
        // writeList writes each element with its class name before its fields. That is why the
        // reading side must pass the AZCartAncillary class loader to find the class again.
        dest.writeList(aZCartAncillary);
    }

    protected AZCartPassenger(Parcel in) {
        passengerID = in.readString();
        nameId = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        // readArrayList returns a raw ArrayList, assigned here without a type check on its
        // elements.
        aZCartAncillary = in.readArrayList(AZCartAncillary.class.getClassLoader());
    }
}
