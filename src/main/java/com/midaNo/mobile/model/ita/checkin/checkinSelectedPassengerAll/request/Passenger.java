/*
 * Identifies one passenger in the check-in request by first name, last name and passenger ID,
 * bound from JSON by Jackson. It is written to a Parcel when the request holding it is flattened.
 */
package com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable{
    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;

    /**
     * Reads the three values in the order writeToParcel writes them; readValue restores any null
     * that writeValue stored.
     */
    protected Passenger(Parcel in) {
        firstName = (String) in.readValue(String.class.getClassLoader());
        lastName = (String) in.readValue(String.class.getClassLoader());
        passengerID = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    /**
     * Default constructor for Jackson, which then fills the public fields.
     */
    public  Passenger() {
    }

    public Passenger(String firstName, String lastName, String passengerID) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.passengerID = passengerID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing through writeValue rather than writeString adds a type tag to each field, so the
        // constructor must read with readValue, not readString.
        dest.writeValue(firstName);
        dest.writeValue(lastName);
        dest.writeValue(passengerID);
    }
}
