/*
 * Carries the passenger and flight details of an offload call. Jackson maps each public field to
 * the JSON key in its annotation, and the class can also pass between Android components as a
 * Parcelable. A Parcel holds values by position, not by name, so writeToParcel and the Parcel
 * constructor must handle the eleven mapped values in the same order. CREATOR is how Android
 * rebuilds an instance through that constructor.
 */
package com.midaNo.mobile.model.ita.checkin.offload;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unknown JSON keys are skipped when this type is deserialized, rather than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OffloadRequest implements Parcelable {

    /**
     * The first three keys are capitalized while the rest are camel case. Renaming a Java field
     * leaves the JSON unchanged, but editing an annotation value changes the key that is read and
     * written.
     */
    @JsonProperty("FirstName")
    public String firstName;
    @JsonProperty("LastName")
    public String lastName;
    @JsonProperty("Pnr")
    public String pnr;
    @JsonProperty("airline")
    public String airline;
    @JsonProperty("departureDate")
    public String departureDate;
    @JsonProperty("flight")
    public String flight;
    @JsonProperty("origin")
    public String origin;
    /**
     * Stays null unless set. A null list is written as a null marker and createStringArrayList
     * then returns null, so null survives a parcel round trip.
     */
    @JsonProperty("seat")
    public List<String> seat = null;
    @JsonProperty("language")
    public String language;
    @JsonProperty("market")
    public String market;
    @JsonProperty("conversationID")
    public String conversationID;

    @JsonIgnore
    public Map<String, Object> additionalProperties = new HashMap<String, Object>();



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.pnr);
        dest.writeString(this.airline);
        dest.writeString(this.departureDate);
        dest.writeString(this.flight);
        dest.writeString(this.origin);
        dest.writeStringList(this.seat);
        dest.writeString(this.language);
        dest.writeString(this.market);
        dest.writeString(this.conversationID);
    }

    public OffloadRequest() {
    }

    /**
     * Stores the given seat list itself, so later changes made by the caller show up in this
     * request.
     */
    public OffloadRequest(String firstName, String lastName, String pnr, String airline, String departureDate, String flight, String origin, List<String> seat, String language, String market, String conversationID) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.pnr = pnr;
        this.airline = airline;
        this.departureDate = departureDate;
        this.flight = flight;
        this.origin = origin;
        this.seat = seat;
        this.language = language;
        this.market = market;
        this.conversationID = conversationID;
    }

    protected OffloadRequest(Parcel in) {
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.pnr = in.readString();
        this.airline = in.readString();
        this.departureDate = in.readString();
        this.flight = in.readString();
        this.origin = in.readString();
        this.seat = in.createStringArrayList();
        this.language = in.readString();
        this.market = in.readString();
        this.conversationID = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OffloadRequest> CREATOR = new Parcelable.Creator<OffloadRequest>() {
        @Override
        public OffloadRequest createFromParcel(Parcel source) {
            return new OffloadRequest(source);
        }

        @Override
        public OffloadRequest[] newArray(int size) {
            return new OffloadRequest[size];
        }
    };
}
