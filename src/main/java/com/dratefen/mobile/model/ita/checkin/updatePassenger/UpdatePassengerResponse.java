/*
 * Holds the reply to a passenger update: a list of Passenger entries, the conversationID and an
 * error object. Jackson reads it from JSON, and it is copied through a Parcel in the order
 * passengers, conversationID, error.
 */
package com.dratefen.mobile.model.ita.checkin.updatePassenger;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatePassengerResponse implements Parcelable
{

    @JsonProperty("passengers")
    public List<Passenger> passengers = null;
    @JsonProperty("conversationID")
    public String conversationID;
    /**
     * Its class must implement Parcelable, because writeToParcel passes it to writeParcelable.
     */
    @JsonProperty("error")
    public com.dratefen.mobile.model.ita.checkin.error.Error error;
    public final static Parcelable.Creator<UpdatePassengerResponse> CREATOR = new Parcelable.Creator<UpdatePassengerResponse>() {

        @Override
        public UpdatePassengerResponse createFromParcel(Parcel in) {
            return new UpdatePassengerResponse(in);
        }

        @Override
        public UpdatePassengerResponse[] newArray(int size) {
            return (new UpdatePassengerResponse[size]);
        }

    }
    ;

    /**
     * No args constructor for use in serialization
     */
    public UpdatePassengerResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(passengers);
        dest.writeString(conversationID);
        // writeParcelable writes the object's class name before its data. readParcelable below
        // needs a class loader that can find that class, and a null error comes back as null.
        dest.writeParcelable(error, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets only the list and conversationID; error stays null unless Jackson or a caller assigns
     * it.
     */
    public UpdatePassengerResponse(List<Passenger> passengers, String conversationID) {
        super();
        this.passengers = passengers;
        this.conversationID = conversationID;
    }

    protected UpdatePassengerResponse(Parcel in) {
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.conversationID = in.readString();
        this.error = in.readParcelable(com.dratefen.mobile.model.ita.checkin.error.Error.class.getClassLoader());
    }


}
