/*
 * Carries one passenger's name, ID and baggage count for a set-baggage request, mapped to and from
 * JSON by Jackson and flattened into an Android Parcel. Jackson fills the public fields after the
 * no-argument constructor and skips JSON properties it does not know. Parcel round trips go
 * through writeToParcel and the protected Parcel constructor via CREATOR, and those two must
 * handle the same values in the same order.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setBaggage;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaggagePassenger implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("baggage")
    public Integer baggage;

    /**
     * No args constructor for use in serialization
     */
    public BaggagePassenger() {
    }

    public BaggagePassenger(String firstName, String lastName, String passengerID, Integer baggage) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
        this.baggage = baggage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(passengerID);
        // A null Integer cannot go through writeInt, so a flag byte goes first: null writes only
        // byte 0, while a count of 3 writes byte 1 and then the int 3.
        if (baggage == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(baggage);
        }
    }

    protected BaggagePassenger(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.passengerID = in.readString();
        // Mirrors the flag written above; skipping this byte read would shift every later value.
        if (in.readByte() == 0) {
            baggage = null;
        } else {
            baggage = in.readInt();
        }
    }

    public static final Creator<BaggagePassenger> CREATOR = new Creator<BaggagePassenger>() {
        @Override
        public BaggagePassenger createFromParcel(Parcel source) {
            return new BaggagePassenger(source);
        }

        @Override
        public BaggagePassenger[] newArray(int size) {
            return new BaggagePassenger[size];
        }
    };
}
