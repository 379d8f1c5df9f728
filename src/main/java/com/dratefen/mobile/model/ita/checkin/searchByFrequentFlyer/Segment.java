/*
 * Holds one flight segment of a check-in search result and carries it two ways. Jackson maps it to
 * and from JSON through the annotated public fields, and Android's Parcel copies it between
 * components. writeToParcel and the Parcel constructor must handle all seventeen fields in the
 * same order, because a Parcel is read back by position and stores no field names. CREATOR is the
 * entry point the platform calls to rebuild an instance, and it hands straight off to that
 * constructor.
 */
package com.dratefen.mobile.model.ita.checkin.searchByFrequentFlyer;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Destination;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Origin_;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Passenger;

import java.util.ArrayList;
import java.util.List;

/**
 * NON_NULL leaves every null field out of the JSON that is written, so a Segment with only airline
 * set serializes to a single-key object. JsonPropertyOrder fixes the order of the keys in that
 * output.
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
public class Segment implements Parcelable
{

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
    // Starts null, and Jackson leaves it null when the key is absent. After a Parcel round trip a
    // null list comes back as an empty list, because writeList records a negative size and
    // readList then adds nothing.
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
    // Boxed so that an unknown delay stays null instead of becoming 0. writeValue tags the null,
    // so it reads back as null, while a delay of 15 reads back as 15.
    @JsonProperty("flightDelay")
    public Integer flightDelay;

    // Reads in exactly the order writeToParcel writes. Swapping two reads, for example airline and
    // flight, would quietly put each value into the other field. Each cast works only because the
    // value at that position was written from a field of the same type.
    @SuppressWarnings({
        "unchecked"
    })
    protected Segment(Parcel in) {
        this.airline = ((String) in.readValue((String.class.getClassLoader())));
        this.flight = ((String) in.readValue((String.class.getClassLoader())));
        // For nested objects, readValue resolves the class that writeValue recorded, so the loader
        // passed here must be able to load Origin_, and the next line's loader must load
        // Destination.
        this.origin = ((Origin_) in.readValue((Origin_.class.getClassLoader())));
        this.destination = ((Destination) in.readValue((Destination.class.getClassLoader())));
        this.arrivalDate = ((String) in.readValue((String.class.getClassLoader())));
        this.departureDate = ((String) in.readValue((String.class.getClassLoader())));
        this.openCI = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.checkInGate = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so it must not be null
        this.passengers = new ArrayList<Passenger>();
        in.readList(this.passengers, (Passenger.class.getClassLoader()));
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
     * 
     */
    public Segment() {
    }

    // Stores every argument as given, including the passengers list reference, which the caller
    // then shares.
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

    // Ignores flags. Every field goes out through writeValue except passengers, which uses
    // writeList to pair with readList in the constructor.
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

    // Returning 0 says the parcelled data holds no file descriptors.
    public int describeContents() {
        return  0;
    }

    // Android looks this field up by the exact name CREATOR when it unparcels, so it must stay
    // public, static and named this way.
    public final static Parcelable.Creator<Segment> CREATOR = new Creator<Segment>() {


        @SuppressWarnings({
            "unchecked"
        })
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        // Returns a typed array of the given size with every slot null, for parcelling arrays of
        // Segment.
        public Segment[] newArray(int size) {
            return (new Segment[size]);
        }

    }
    ;

}
