/*
 * Holds the body of a seat map request: a flight given by market, flight, booking class, origin,
 * destination, departure date and airline, plus the pnr, a conversation id, a language and a list
 * of name items. Jackson reads and writes it through the annotated keys and skips unknown keys on
 * reading. The same data can pass between Android components as a Parcelable, where writeToParcel
 * and the protected Parcel constructor must agree on field order. toString prints every field,
 * including each name item through its own toString.
 */
package com.midaNo.mobile.model.ita.booking.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@SuppressWarnings("ALL")
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapRequest implements Parcelable {

    /**
     * Ordered list of name items. It stays null until something sets it: the setter, Jackson, or
     * the Parcel constructor.
     */
    @JsonProperty("listItemsFareAvailQualifiers")
    private List<ListItemsFareAvailQualifiersItem> listItemsFareAvailQualifiers;

    @JsonProperty("market")
    private String market;

    @JsonProperty("flight")
    private String flight;

    @JsonProperty("bookingClass")
    private String bookingClass;

    @JsonProperty("pnr")
    private String pnr;

    @JsonProperty("conversationID")
    private String conversationID;

    @JsonProperty("origin")
    private String origin;

    @JsonProperty("destination")
    private String destination;

    @JsonProperty("language")
    private String language;

    @JsonProperty("departureDate")
    private String departureDate;

    @JsonProperty("airline")
    private String airline;

    /**
     * No-argument constructor used by Jackson, which then assigns each annotated field from its
     * JSON key.
     */
    public SeatMapRequest() {
    }

    public String getAirline() {
        return this.airline;
    }

    public String getBookingClass() {
        return this.bookingClass;
    }

    public String getConversationID() {
        return this.conversationID;
    }

    public String getDepartureDate() {
        return this.departureDate;
    }

    public String getDestination() {
        return this.destination;
    }

    public String getFlight() {
        return this.flight;
    }

    public String getLanguage() {
        return this.language;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this request.
     */
    public List<ListItemsFareAvailQualifiersItem> getListItemsFareAvailQualifiers() {
        return this.listItemsFareAvailQualifiers;
    }

    public String getMarket() {
        return this.market;
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getPnr() {
        return this.pnr;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setBookingClass(String bookingClass) {
        this.bookingClass = bookingClass;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list change
     * this request.
     */
    public void setListItemsFareAvailQualifiers(List<ListItemsFareAvailQualifiersItem> listItemsFareAvailQualifiers) {
        this.listItemsFareAvailQualifiers = listItemsFareAvailQualifiers;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    @Override
    public String toString() {
        // Yields text such as listItemsFareAvailQualifiers =
        // '[ListItemsFareAvailQualifiersItem{surname = 'X',givenName = 'Y'}]', since the list
        // prints through List.toString, which calls each item's toString. A null field prints as
        // null.
        return
                "SeatMapRequest{" +
                        "market = '" + market + '\'' +
                        ",flight = '" + flight + '\'' +
                        ",bookingClass = '" + bookingClass + '\'' +
                        ",pnr = '" + pnr + '\'' +
                        ",conversationID = '" + conversationID + '\'' +
                        ",origin = '" + origin + '\'' +
                        ",destination = '" + destination + '\'' +
                        ",language = '" + language + '\'' +
                        ",listItemsFareAvailQualifiers = '" + listItemsFareAvailQualifiers + '\'' +
                        ",departureDate = '" + departureDate + '\'' +
                        ",airline = '" + airline + '\'' +
                        "}";
    }

    /* PARCELABLE */

    public static final Parcelable.Creator<SeatMapRequest> CREATOR = new Parcelable.Creator<SeatMapRequest>() {
        @Override
        public SeatMapRequest createFromParcel(Parcel in) {
            return new SeatMapRequest(in);
        }

        @Override
        public SeatMapRequest[] newArray(int size) {
            return new SeatMapRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Writes ten strings by position, from market through airline, then the qualifier list.
        // The Parcel constructor must read them in this same order.
        parcel.writeString(market);
        parcel.writeString(flight);
        parcel.writeString(bookingClass);
        parcel.writeString(pnr);
        parcel.writeString(conversationID);
        parcel.writeString(origin);
        parcel.writeString(destination);
        parcel.writeString(language);
        parcel.writeString(departureDate);
        parcel.writeString(airline);
        // writeList stores each item as a generic value together with its class name, which is why
        // reading needs a class loader. A null list is written as a marker and read back as null.
        parcel.writeList(listItemsFareAvailQualifiers);

    }

    protected SeatMapRequest(Parcel in){

        // Reads the ten strings in the same order writeToParcel wrote them. Any mismatch shifts
        // every later field by one.
        market = in.readString();
        flight = in.readString();
        bookingClass = in.readString();
        pnr = in.readString();
        conversationID = in.readString();
        origin = in.readString();
        destination = in.readString();
        language = in.readString();
        departureDate = in.readString();
        airline = in.readString();
        // Uses the item class's loader so that each element's stored class name resolves to
        // ListItemsFareAvailQualifiersItem and is rebuilt through its CREATOR.
        listItemsFareAvailQualifiers = in.readArrayList(ListItemsFareAvailQualifiersItem.class.getClassLoader());

    }
}
