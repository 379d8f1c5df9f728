/*
 * Carries a passenger's first name, last name and id, which Jackson reads from JSON through the
 * field mappings and Android copies across components as a Parcelable. It is the innermost element
 * of the flight passenger lists.
 */
package com.dratefen.mobile.model.ita.checkin.ancillaryOffers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Passenger implements Parcelable {

    @JsonProperty("firstName")
    public String firstName;
    @JsonProperty("lastName")
    public String lastName;
    @JsonProperty("passengerID")
    public String passengerID;

    /**
     * Reads the three strings in the order writeToParcel writes them, and because writeValue tags
     * each value with its type, a null name or id comes back as null.
     */
    protected Passenger(Parcel in) {
        this.firstName = (String) in.readValue(String.class.getClassLoader());
        this.lastName =(String)in.readValue(String.class.getClassLoader());
        this.passengerID = (String)in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.firstName);
        dest.writeValue(this.lastName);
        dest.writeValue(this.passengerID);
    }

    public Passenger(){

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

    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
