/*
 * Holds a request body with a pnr, the flights with their passengers, a language, a market and a
 * conversation id. Jackson maps it to JSON through the field keys and fills the public fields by
 * way of the no-argument constructor. It moves between Android components as a Parcelable: CREATOR
 * rebuilds it through the Parcel constructor, which must read in the same order writeToParcel
 * writes.
 */
package com.dratefen.mobile.model.ita.checkin.ancillaryOffers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, and a key missing from the
 * JSON leaves its field at its initial value, so flightPassengers stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AncillaryOffersRequest implements Parcelable {

    @JsonProperty("pnr")
    public String pnr;
    @JsonProperty("flightPassengers")
    public List<FlightPassenger> flightPassengers = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    /**
     * Reads fields in exactly the order writeToParcel writes them, because swapping any two would
     * shift every later read.
     */
    protected AncillaryOffersRequest(Parcel in) {
        this.pnr = (String) in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so it must not be null
        this.flightPassengers = new ArrayList<>();
        // Each element is rebuilt through FlightPassenger's CREATOR using this loader, and a list
        // written as null comes back empty, not null.
        in.readList(this.flightPassengers, FlightPassenger.class.getClassLoader());
        this.language = (String) in.readValue(String.class.getClassLoader());
        this.market = (String) in.readValue(String.class.getClassLoader());
        this.conversationID = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.pnr);
        dest.writeList(this.flightPassengers);
        dest.writeValue(this.language);
        dest.writeValue(this.market);
        dest.writeValue(this.conversationID);
    }

    public AncillaryOffersRequest() {

    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through this
     * object.
     */
    public AncillaryOffersRequest(String pnr, List<FlightPassenger> flightPassengers, String language, String market, String conversationID) {
        this.pnr = pnr;
        this.flightPassengers = flightPassengers;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AncillaryOffersRequest> CREATOR = new Creator<AncillaryOffersRequest>() {
        @Override
        public AncillaryOffersRequest createFromParcel(Parcel source) {
            return new AncillaryOffersRequest(source);
        }

        @Override
        public AncillaryOffersRequest[] newArray(int size) {
            return new AncillaryOffersRequest[size];
        }
    };
}
