/*
 * Describes one flight leg with its route, dates, check-in state and passenger list. Jackson binds
 * it to and from JSON through the no-argument constructor and the public fields, and it moves
 * between Android components as a Parcelable. writeToParcel writes every field in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The two sequences must stay aligned field for field.
 */
package com.midaNo.mobile.model.ita.checkin.searchByTicket;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * NON_NULL drops every null field from the serialized JSON, so a partly filled Segment yields only
 * the properties that are set; the order list affects only the order of the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "airline",
    "flight",
    "origin",
    "destination",
    "arrivalDate",
    "departureDate",
    "openCI",
    "checkInGate",
    "passengers",
    "airlineName",
    "terminal",
    "duration",
    "waiting",
    "aircraft",
    "airlineCode",
    "flightStatus",
    "flightDelay"
})
public class Segment implements Parcelable {

    @JsonProperty("airline")
    public String airline;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public Origin_ origin;
    @JsonProperty("destination")
    public Destination destination;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("openCI")
    public Boolean openCI;
    @JsonProperty("checkInGate")
    public String checkInGate;
    // Explicitly null: an object from the no-argument constructor has no passenger list until
    // Jackson, a caller or the Parcel constructor assigns one.
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("airlineName")
    public String airlineName;
    @JsonProperty("terminal")
    public String terminal;
    @JsonProperty("duration")
    public String duration;
    @JsonProperty("waiting")
    public String waiting;
    @JsonProperty("aircraft")
    public String aircraft;
    @JsonProperty("airlineCode")
    public String airlineCode;
    @JsonProperty("flightStatus")
    public String flightStatus;
    // Boxed Integer, like openCI's Boolean, so an absent value stays null instead of defaulting to
    // 0 or false, and writeValue can parcel that null.
    @JsonProperty("flightDelay")
    public Integer flightDelay;

    // Android calls createFromParcel to rebuild a Segment from the bytes that writeToParcel
    // produced; newArray only allocates an array whose slots are all null.
    public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel source) {
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    // Reads each field in the exact order writeToParcel wrote it, and casts what readValue
    // returns. Reading two fields of different types in swapped order would throw
    // ClassCastException, while swapping two String fields would silently exchange their values.
    protected Segment(Parcel in) {
        this.airline = ((String) in.readValue((String.class.getClassLoader())));
        this.flight = ((String) in.readValue((String.class.getClassLoader())));
        this.origin = ((Origin_) in.readValue((Origin_.class.getClassLoader())));
        this.destination = ((Destination) in.readValue((Destination.class.getClassLoader())));
        this.arrivalDate = ((String) in.readValue((String.class.getClassLoader())));
        this.departureDate = ((String) in.readValue((String.class.getClassLoader())));
        this.openCI = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.checkInGate = ((String) in.readValue((String.class.getClassLoader())));
        // readArrayList returns null for a null list and a new list otherwise
        this.passengers = in.readArrayList(Passenger.class.getClassLoader());
        this.airlineName = ((String) in.readValue((String.class.getClassLoader())));
        this.terminal = ((String) in.readValue((String.class.getClassLoader())));
        this.duration = ((String) in.readValue((String.class.getClassLoader())));
        this.waiting = ((String) in.readValue((String.class.getClassLoader())));
        this.aircraft = ((String) in.readValue((String.class.getClassLoader())));
        this.airlineCode = ((String) in.readValue((String.class.getClassLoader())));
        this.flightStatus = ((String) in.readValue((String.class.getClassLoader())));
        this.flightDelay = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    /**
     * No args constructor for use in serialization
     */
    public Segment() {
    }

    // Stores each argument as given, including the passengers list reference, so later changes the
    // caller makes to that list show through this Segment.
    public Segment(String airline, String flight, Origin_ origin, Destination destination, String arrivalDate, String departureDate, Boolean openCI, String checkInGate, List<Passenger> passengers, String airlineName, String terminal, String duration, String waiting, String aircraft, String airlineCode, String flightStatus, Integer flightDelay) {
        super();
        this.airline = airline;
        this.flight = flight;
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.openCI = openCI;
        this.checkInGate = checkInGate;
        this.passengers = passengers;
        this.airlineName = airlineName;
        this.terminal = terminal;
        this.duration = duration;
        this.waiting = waiting;
        this.aircraft = aircraft;
        this.airlineCode = airlineCode;
        this.flightStatus = flightStatus;
        this.flightDelay = flightDelay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // writeValue tags each value with its type before the data, so nulls and the boxed Boolean and
    // Integer round-trip through readValue; passengers goes through writeList so the constructor
    // can read it with readArrayList.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(airline);
        dest.writeValue(flight);
        dest.writeValue(origin);
        dest.writeValue(destination);
        dest.writeValue(arrivalDate);
        dest.writeValue(departureDate);
        dest.writeValue(openCI);
        dest.writeValue(checkInGate);
        dest.writeList(passengers);
        dest.writeValue(airlineName);
        dest.writeValue(terminal);
        dest.writeValue(duration);
        dest.writeValue(waiting);
        dest.writeValue(aircraft);
        dest.writeValue(airlineCode);
        dest.writeValue(flightStatus);
        dest.writeValue(flightDelay);
    }
}
