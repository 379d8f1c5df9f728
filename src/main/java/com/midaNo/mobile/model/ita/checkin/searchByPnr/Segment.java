/*
 * Holds one flight leg: airline and flight codes, an Origin and Destination, dates, check-in
 * details, the list of Passenger objects, and display fields such as terminal, duration, aircraft,
 * status and delay. Jackson maps each public field from its JSON key and ignores unknown keys.
 * Instances move between Android components as Parcelables. writeToParcel and the Parcel
 * constructor share a fixed sequence in which passengers sits between checkInBoardingTime and
 * airlineName, and any change must touch both methods.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Origin;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Passenger;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Segment implements Parcelable {

    @JsonProperty("airline")
    public String airline;

    @JsonProperty("flight")
    public String flight;

    @JsonProperty("origin")
    public Origin origin;

    @JsonProperty("destination")
    public Destination destination;

    @JsonProperty("arrivalDate")
    public String arrivalDate;

    @JsonProperty("departureDate")
    public String departureDate;

    /**
     * Boxed, so a missing key stays null rather than false, and writeValue and readValue keep that
     * null through a parcel.
     */
    @JsonProperty("openCI")
    public Boolean openCI;

    @JsonProperty("checkInGate")
    public String checkInGate;

    @JsonProperty("checkInBoardingTime")
    public String checkInBoardingTime;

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

    /**
     * Boxed, so an absent delay is kept as null instead of being read as 0.
     */
    @JsonProperty("flightDelay")
    public Integer flightDelay;

    @JsonProperty("passengers")
    public List<Passenger> passengers = null;

    /**
     * Each read consumes the next value in writeToParcel's order. If one field is moved in only
     * one of the two methods, every later read takes a neighbour's value, and a cast such as
     * (Origin) or (Integer) can throw ClassCastException. A value written as null is read back as
     * null.
     */
    protected Segment(Parcel in) {
        airline = (String) in.readValue(String.class.getClassLoader());
        flight = (String) in.readValue(String.class.getClassLoader());
        origin = (Origin) in.readValue(Origin.class.getClassLoader());
        destination = (Destination) in.readValue(Destination.class.getClassLoader());
        arrivalDate = (String) in.readValue(String.class.getClassLoader());
        departureDate = (String) in.readValue(String.class.getClassLoader());
        openCI = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checkInGate = (String) in.readValue(String.class.getClassLoader());
        checkInBoardingTime = (String) in.readValue(String.class.getClassLoader());
        // The list was written with writeList, not writeValue, so it must be read here with
        // readArrayList at this same position. Passenger's class loader is used to rebuild the
        // elements, and a null list comes back null.
        this.passengers = in.readArrayList(Passenger.class.getClassLoader());
        airlineName = (String) in.readValue(String.class.getClassLoader());
        terminal = (String) in.readValue(String.class.getClassLoader());
        duration = (String) in.readValue(String.class.getClassLoader());
        waiting = (String) in.readValue(String.class.getClassLoader());
        aircraft = (String)in.readValue(String.class.getClassLoader());
        airlineCode = (String) in.readValue(String.class.getClassLoader());
        flightStatus = (String) in.readValue(String.class.getClassLoader());
        flightDelay = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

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
        dest.writeValue(checkInBoardingTime);
        // Only this field uses writeList. The reader mirrors it with readArrayList after
        // checkInBoardingTime.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Jackson needs this no-argument constructor before it sets fields by key. All fields start
     * null.
     */
    public Segment() {
    }

    /**
     * The parameters put checkInBoardingTime before checkInGate, the reverse of the field and
     * parcel order. Positional callers must follow this signature, or the two strings end up
     * swapped.
     */
    public Segment(String airline, String flight, Origin origin, Destination destination,
                   String arrivalDate, String departureDate, Boolean openCI,
                   String checkInBoardingTime, String checkInGate, List<Passenger> passengers,
                    String airlineName, String terminal,
                   String duration, String waiting, String aircraft, String airlineCode,
                   String flightStatus, Integer flightDelay) {
        this.airline = airline;
        this.flight = flight;
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.openCI = openCI;
        this.checkInBoardingTime = checkInBoardingTime;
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
}
