/*
 * Holds the JSON body of a check-in request for several passengers: pnr, airline, flight, origin
 * and departure date, the passenger list, a oneway flag, and language, market and conversation
 * values. Jackson fills the public fields through the no-argument constructor and skips unknown
 * keys. The Parcel constructor and writeToParcel flatten and rebuild the same object, so both must
 * keep the same field order.
 */
package com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll.request.Passenger;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinSelectedPassengerAllRequest implements Parcelable {
    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;

    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;

    @JsonProperty("oneway")
    public Boolean oneway;

    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;



    /**
     * Reads the ten values in exactly the order writeToParcel writes them; adding or moving a
     * field in one place but not the other shifts every later value and breaks the casts.
     */
    protected CheckinSelectedPassengerAllRequest(Parcel in) {
        pnr = (String) in.readValue(String.class.getClassLoader());
        airline = (String) in.readValue(String.class.getClassLoader());
        flight = (String) in.readValue(String.class.getClassLoader());
        origin = (String) in.readValue(String.class.getClassLoader());
        departureDate = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so one is created first; a passengers list written as
        // null therefore comes back empty, not null.
        passengers = new ArrayList<>();
        in.readList(passengers, Passenger.class.getClassLoader());
        oneway = (Boolean) in.readValue(Boolean.class.getClassLoader());
        language = (String) in.readValue(String.class.getClassLoader());
        market = (String) in.readValue(String.class.getClassLoader());
        conversationID = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * No-argument constructor that Jackson uses before setting the public fields.
     */
    public  CheckinSelectedPassengerAllRequest() {
    }

    public static final Creator<CheckinSelectedPassengerAllRequest> CREATOR = new Creator<CheckinSelectedPassengerAllRequest>() {
        @Override
        public CheckinSelectedPassengerAllRequest createFromParcel(Parcel in) {
            return new CheckinSelectedPassengerAllRequest(in);
        }

        @Override
        public CheckinSelectedPassengerAllRequest[] newArray(int size) {
            return new CheckinSelectedPassengerAllRequest[size];
        }
    };

    public CheckinSelectedPassengerAllRequest(String pnr, String airline, String flight, String origin, String departureDate, List<Passenger> passengers, Boolean oneway, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.airline = airline;
        this.flight = flight;
        this.origin = origin;
        this.departureDate = departureDate;
        this.passengers = passengers;
        this.oneway = oneway;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null strings and a null oneway survive the
        // round trip and are read back with readValue.
        dest.writeValue(pnr);
        dest.writeValue(airline);
        dest.writeValue(flight);
        dest.writeValue(origin);
        dest.writeValue(departureDate);
        // Each Passenger is written as a Parcelable along with its class name, which is why the
        // reader passes Passenger's class loader.
        dest.writeList(passengers);
        dest.writeValue(oneway);
        dest.writeValue(language);
        dest.writeValue(market);
        dest.writeValue(conversationID);
    }




}
