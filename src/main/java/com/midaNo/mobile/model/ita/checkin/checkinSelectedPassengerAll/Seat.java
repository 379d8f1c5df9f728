/*
 * Binds a flight, passenger ID and seat string from JSON and flattens them into a Parcel. The
 * Parcel constructor reads the three strings back in the order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Seat implements Parcelable {

    @JsonProperty("flight")
    public String flight;

    @JsonProperty("passengerID")
    public String passengerID;

    @JsonProperty("seat")
    public String seat;

    public Seat() {
    }

    /**
     * Must match writeToParcel's order of flight, passengerID, seat; readString returns null for a
     * field written as null.
     */
    protected Seat(Parcel in) {
        flight = in.readString();
        passengerID = in.readString();
        seat = in.readString();
    }

    public static final Creator<Seat> CREATOR = new Creator<Seat>() {
        @Override
        public Seat createFromParcel(Parcel in) {
            return new Seat(in);
        }

        @Override
        public Seat[] newArray(int size) {
            return new Seat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flight);
        dest.writeString(passengerID);
        dest.writeString(seat);

    }
}
