/*
 * Carries one passenger's name, ID and lounge choice for a set-lounge request, mapped by Jackson
 * through its public fields and flattened into a Parcel. The Parcel rebuilds each one through
 * CREATOR, and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setLounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoungePassenger implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;
    @JsonProperty("lounge")
    public Boolean lounge;

    /**
     * No args constructor for use in serialization
     */
    public LoungePassenger() {
    }

    public LoungePassenger(String firstName, String lastName, String passengerID, Boolean lounge) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
        this.lounge = lounge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go first, in the same order the Parcel constructor reads them.
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.passengerID);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (this.lounge == null ? 0 : this.lounge ? 1 : 2));
    }

    protected LoungePassenger(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.passengerID = in.readString();
        byte tmpLounge = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true, and any other value, including 2, gives
        // false.
        this.lounge = tmpLounge == 0 ? null : tmpLounge == 1;
    }

    public static final Creator<LoungePassenger> CREATOR = new Creator<LoungePassenger>() {
        @Override
        public LoungePassenger createFromParcel(Parcel source) {
            return new LoungePassenger(source);
        }

        @Override
        public LoungePassenger[] newArray(int size) {
            return new LoungePassenger[size];
        }
    };
}
