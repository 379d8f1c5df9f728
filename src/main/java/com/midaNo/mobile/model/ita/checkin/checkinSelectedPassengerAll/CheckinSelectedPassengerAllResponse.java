/*
 * Holds the JSON reply to the multi-passenger check-in request: an outcome string, the response
 * Passenger list, an optional error, the conversation value, a list of Seat entries and an
 * optional message. The Parcel constructor mirrors writeToParcel step by step, and each field uses
 * the read call that matches its write call.
 */
package com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.checkinSelectedPassengerAll.response.Passenger;
import com.dratefen.mobile.model.ita.checkin.error.Error;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckinSelectedPassengerAllResponse implements Parcelable {

    @JsonProperty("outcome")
    public String outcome;
    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("error")
    public Error error = null;
    @JsonProperty("conversationID")
    public String conversationID;

    @JsonProperty("seatsAll")
    public List<Seat> seatsAll = null;
    /**
     * The JSON key is capitalised "Message", unlike the other keys.
     */
    @JsonProperty("Message")
    public CheckinMessage message = null;

    public static final Creator<CheckinSelectedPassengerAllResponse> CREATOR = new Creator<CheckinSelectedPassengerAllResponse>() {
        @Override
        public CheckinSelectedPassengerAllResponse createFromParcel(Parcel in) {
            return new CheckinSelectedPassengerAllResponse(in);
        }

        @Override
        public CheckinSelectedPassengerAllResponse[] newArray(int size) {
            return new CheckinSelectedPassengerAllResponse[size];
        }
    };

    public CheckinSelectedPassengerAllResponse() {
    }

    /**
     * Writes outcome, passengers, conversationID, error, seatsAll, message in this order, which the Parcel
     * constructor reads back field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(outcome);
        dest.writeTypedList(passengers);
        dest.writeString(conversationID);
        dest.writeParcelable(error, flags);
        dest.writeList(seatsAll);
        dest.writeValue(message);
    }

    /**
     * Leaves error and message at null.
     */
    public CheckinSelectedPassengerAllResponse(String outcome, List<Passenger> passengers, String conversationID, List<Seat> seatsAll) {
        this.outcome = outcome;
        this.passengers = passengers;
        this.conversationID = conversationID;
        this.seatsAll = seatsAll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected CheckinSelectedPassengerAllResponse(Parcel in) {
        outcome = in.readString();
        // createTypedArrayList pairs with writeTypedList and uses the response Passenger CREATOR;
        // a list written as null comes back null.
        passengers = in.createTypedArrayList(Passenger.CREATOR);
        conversationID = in.readString();
        error = in.readParcelable(Error.class.getClassLoader());
        // Unlike passengers, seatsAll is rebuilt as a new list filled by readList, so a seatsAll
        // written as null comes back empty rather than null.
        seatsAll = new ArrayList<>();
        in.readList(seatsAll, Seat.class.getClassLoader());
        // readValue returns whatever writeValue stored, including null, so the cast holds in both
        // cases.
        message = (CheckinMessage) in.readValue(CheckinMessage.class.getClassLoader());

    }
}
