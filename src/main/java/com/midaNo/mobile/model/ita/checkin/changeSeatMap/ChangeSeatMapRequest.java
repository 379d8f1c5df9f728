/*
 * Carries booking class, airline, flight, departure date, origin, destination, pnr, language,
 * market, conversationID and a list of SeatPassenger entries. Jackson maps it to and from JSON
 * through the @JsonProperty names on fields, getters and setters. The Parcelable methods let it
 * travel between Android components. writeToParcel and the protected Parcel constructor handle the
 * eleven fields in one fixed order, so adding or moving a field means changing both in step.
 */
package com.midaNo.mobile.model.ita.checkin.changeSeatMap;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON keys with no matching property are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)

public class ChangeSeatMapRequest implements Parcelable  {

    /**
     * Keys start with a capital letter except conversationID, so each annotation must match the
     * JSON spelling exactly rather than the Java field name.
     */
    @JsonProperty("BookingClass")
    private String bookingClass;
    @JsonProperty("Airline")
    private String airline;
    @JsonProperty("Flight")
    private String flight;
    @JsonProperty("DepartureDate")
    private String departureDate;
    @JsonProperty("Origin")
    private String origin;
    @JsonProperty("Destination")
    private String destination;
    @JsonProperty("Pnr")
    private String pnr;
    /**
     * Stays null until a setter, the full constructor or Jackson supplies a list; only the Parcel
     * constructor always creates one.
     */
    @JsonProperty("SeatPassenger")
    private List<SeatPassenger> seatPassenger = null;
    @JsonProperty("Language")
    private String language;
    @JsonProperty("Market")
    private String market;
    @JsonProperty("conversationID")
    private String conversationID;

    public final static Parcelable.Creator<ChangeSeatMapRequest> CREATOR = new Creator<ChangeSeatMapRequest>() {
    public ChangeSeatMapRequest createFromParcel(Parcel in) {
    return new ChangeSeatMapRequest(in);
    }

    public ChangeSeatMapRequest[] newArray(int size) {
    return (new ChangeSeatMapRequest[size]);
    }

    };

    /**
     * Reads values in exactly the order writeToParcel writes them; readValue gives back null for a
     * value written as null, and the String cast still succeeds on it.
     */
    protected ChangeSeatMapRequest(Parcel in) {
    this.bookingClass = ((String) in.readValue((String.class.getClassLoader())));
    this.airline = ((String) in.readValue((String.class.getClassLoader())));
    this.flight = ((String) in.readValue((String.class.getClassLoader())));
    this.departureDate = ((String) in.readValue((String.class.getClassLoader())));
    this.origin = ((String) in.readValue((String.class.getClassLoader())));
    this.destination = ((String) in.readValue((String.class.getClassLoader())));
    this.pnr = ((String) in.readValue((String.class.getClassLoader())));
    // readList appends into an existing list, so one is created first; a list written as null
    // (length -1) reads back as this empty list rather than null.
    this.seatPassenger = new ArrayList<>();
    // The SeatPassenger class loader lets the Parcel find SeatPassenger.CREATOR for each element
    // that writeList wrote.
    in.readList(this.seatPassenger, (SeatPassenger.class.getClassLoader()));
    this.language = ((String) in.readValue((String.class.getClassLoader())));
    this.market = ((String) in.readValue((String.class.getClassLoader())));
    this.conversationID = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
    * No args constructor for use in serialization
    *
    */
    public ChangeSeatMapRequest() {
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * up in this request.
     */
    public ChangeSeatMapRequest(String bookingClass, String airline, String flight, String departureDate, String origin, String destination, String pnr, List<SeatPassenger> seatPassenger, String language, String market, String conversationID) {
    super();
    this.bookingClass = bookingClass;
    this.airline = airline;
    this.flight = flight;
    this.departureDate = departureDate;
    this.origin = origin;
    this.destination = destination;
    this.pnr = pnr;
    this.seatPassenger = seatPassenger;
    this.language = language;
    this.market = market;
    this.conversationID = conversationID;
    }

    /**
     * Getter and setter annotations repeat the field keys, so Jackson uses the same JSON name
     * whichever accessor it picks.
     */
    @JsonProperty("Airline")

    public String getAirline() {
    return airline;
    }

    @JsonProperty("BookingClass")
    public String getBookingClass() {
    return bookingClass;
    }

    @JsonProperty("conversationID")
    public String getConversationID() {
    return conversationID;
    }

    @JsonProperty("DepartureDate")

    public String getDepartureDate() {
    return departureDate;
    }

    @JsonProperty("Destination")

    public String getDestination() {
    return destination;
    }

    @JsonProperty("Flight")

    public String getFlight() {
    return flight;
    }

    @JsonProperty("Language")

    public String getLanguage() {
    return language;
    }

    @JsonProperty("Market")

    public String getMarket() {
    return market;
    }

    @JsonProperty("Origin")

    public String getOrigin() {
    return origin;
    }

    @JsonProperty("Pnr")

    public String getPnr() {
    return pnr;
    }

    @JsonProperty("SeatPassenger")

    public List<SeatPassenger> getSeatPassenger() {
    return seatPassenger;
    }

    @JsonProperty("Airline")

    public void setAirline(String airline) {
    this.airline = airline;
    }

    @JsonProperty("BookingClass")

    public void setBookingClass(String bookingClass) {
    this.bookingClass = bookingClass;
    }

    @JsonProperty("conversationID")

    public void setConversationID(String conversationID) {
    this.conversationID = conversationID;
    }

    @JsonProperty("DepartureDate")

    public void setDepartureDate(String departureDate) {
    this.departureDate = departureDate;
    }

    @JsonProperty("Destination")

    public void setDestination(String destination) {
    this.destination = destination;
    }

    @JsonProperty("Flight")

    public void setFlight(String flight) {
    this.flight = flight;
    }

    @JsonProperty("Language")

    public void setLanguage(String language) {
    this.language = language;
    }

    @JsonProperty("Market")

    public void setMarket(String market) {
    this.market = market;
    }

    @JsonProperty("Origin")

    public void setOrigin(String origin) {
    this.origin = origin;
    }

    @JsonProperty("Pnr")

    public void setPnr(String pnr) {
    this.pnr = pnr;
    }

    @JsonProperty("SeatPassenger")

    public void setSeatPassenger(List<SeatPassenger> seatPassenger) {
    this.seatPassenger = seatPassenger;
    }

    @Override
    public int describeContents() {
    return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    // writeValue tags each value with its type, which lets the constructor's readValue calls
    // restore nulls; the order of these calls defines the parcel layout.
    dest.writeValue(bookingClass);
    dest.writeValue(airline);
    dest.writeValue(flight);
    dest.writeValue(departureDate);
    dest.writeValue(origin);
    dest.writeValue(destination);
    dest.writeValue(pnr);
    // writeList writes each SeatPassenger through writeValue as a Parcelable; a null list is
    // written as -1 and comes back empty.
    dest.writeList(seatPassenger);
    dest.writeValue(language);
    dest.writeValue(market);
    dest.writeValue(conversationID);
    }

}
