/*
 * Pairs one flight string with its passenger list, as one entry of a request's flightPassengers.
 * It maps to JSON through Jackson and crosses Android component boundaries as a Parcelable, and
 * its Parcel constructor mirrors writeToParcel field by field.
 */
package com.dratefen.mobile.model.ita.checkin.ancillaryOffers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlightPassenger implements Parcelable {
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;

    protected FlightPassenger(Parcel in) {
        this.flight = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so it must not be null
        this.passengers = new ArrayList<>();
        // Nested Passenger objects are rebuilt through Passenger's CREATOR using this loader, and
        // this read must come after flight to match the write order.
        in.readList(this.passengers, Passenger.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.flight);
        dest.writeList(this.passengers);
    }

    public FlightPassenger(){

    }

    public FlightPassenger(String flight, List<Passenger> passengers) {
        this.flight = flight;
        this.passengers = passengers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlightPassenger> CREATOR = new Creator<FlightPassenger>() {
        @Override
        public FlightPassenger createFromParcel(Parcel source) {
            return new FlightPassenger(source);
        }

        @Override
        public FlightPassenger[] newArray(int size) {
            return new FlightPassenger[size];
        }
    };
}
