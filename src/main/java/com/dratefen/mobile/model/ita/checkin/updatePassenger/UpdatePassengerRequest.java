/*
 * Forms the body of a passenger-update call: the flight (airline, departureDate, flight, origin),
 * the list of Passenger entries, language, market and conversationID. Jackson maps it to and from
 * JSON by the annotated keys. writeToParcel and the Parcel constructor move the same eight values
 * through a Parcel in one fixed order. Unlike Document, it uses writeString and writeTypedList, so
 * the read side must use readString and createTypedArrayList at matching positions.
 */
package com.dratefen.mobile.model.ita.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatePassengerRequest
        implements Parcelable {

    @JsonProperty("airline")
    public String airline;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;
    @JsonProperty("passengers")
    public List<com.dratefen.mobile.model.ita.checkin.updatePassenger.Passenger> passengers = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;
    public final static Parcelable.Creator<UpdatePassengerRequest> CREATOR = new Parcelable.Creator<UpdatePassengerRequest>() {

        @Override
        public UpdatePassengerRequest createFromParcel(Parcel in) {
            return new UpdatePassengerRequest(in);
        }

        @Override
        public UpdatePassengerRequest[] newArray(int size) {
            return (new UpdatePassengerRequest[size]);
        }

    }
            ;

    /**
     * No args constructor for use in serialization
     */
    public UpdatePassengerRequest() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString also records null, so each string field keeps a null value across the
        // parcel.
        dest.writeString(airline);
        dest.writeString(departureDate);
        dest.writeString(flight);
        dest.writeString(origin);
        // writeTypedList writes the count and then each Passenger through its own writeToParcel. A
        // null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(passengers);
        dest.writeString(language);
        dest.writeString(market);
        dest.writeString(conversationID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UpdatePassengerRequest(String airline, String departureDate, String flight, String origin, List<com.dratefen.mobile.model.ita.checkin.updatePassenger.Passenger> passengers, String language, String market, String conversationID) {
        super();
        this.airline = airline;
        this.departureDate = departureDate;
        this.flight = flight;
        this.origin = origin;
        this.passengers = passengers;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    /**
     * Reads in writeToParcel's order. The list is rebuilt through Passenger.CREATOR and must sit
     * between origin and language here as well.
     */
    protected UpdatePassengerRequest(Parcel in) {
        this.airline = in.readString();
        this.departureDate = in.readString();
        this.flight = in.readString();
        this.origin = in.readString();
        this.passengers = in.createTypedArrayList(com.dratefen.mobile.model.ita.checkin.updatePassenger.Passenger.CREATOR);
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
    }


}
