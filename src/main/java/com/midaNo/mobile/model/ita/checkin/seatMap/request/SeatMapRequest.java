/*
 * Forms the body of a seat-map query: market, flight, bookingClass, pnr, route, language,
 * departure date, airline and a list of passenger names, each bound to its JSON property by
 * Jackson. Unknown properties in incoming JSON are skipped, and the no-argument constructor plus
 * the setters let the request be filled field by field. It also moves between Android components
 * as a Parcelable, written by writeToParcel and rebuilt through CREATOR by the protected Parcel
 * constructor.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMapRequest implements Parcelable {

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

    /**
     * Has no initializer, so it stays null until set; Jackson fills it with
     * ListItemsFareAvailQualifiersItem entries, and the Parcel constructor assigns whatever
     * readArrayList returns.
     */
    @JsonProperty("listItemsFareAvailQualifiers")
    private List<ListItemsFareAvailQualifiersItem> listItemsFareAvailQualifiers;

    @JsonProperty("departureDate")
    private String departureDate;

    @JsonProperty("airline")
    private String airline;

    /**
     * Jackson needs this no-argument constructor to create the object before it assigns
     * properties.
     */
    public SeatMapRequest() {
    }

    public String getAirline() {
        return airline;
    }

    public String getBookingClass() {
        return bookingClass;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getDestination() {
        return destination;
    }

    public String getFlight() {
        return flight;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
     * this request.
     */
    public List<ListItemsFareAvailQualifiersItem> getListItemsFareAvailQualifiers() {
        return listItemsFareAvailQualifiers;
    }

    public String getMarket() {
        return market;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPnr() {
        return pnr;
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

    /**
     * A null field appears as the text null inside the quotes; the list part is rendered through
     * each item's own toString.
     */
    @Override
    public String toString() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. The
     * two methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.flight);
        dest.writeString(this.bookingClass);
        dest.writeString(this.pnr);
        dest.writeString(this.conversationID);
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeString(this.language);
        // writeList stores the list size, or a null marker, and then each item tagged with its
        // class, which readArrayList relies on when reading.
        dest.writeList(this.listItemsFareAvailQualifiers);
        dest.writeString(this.departureDate);
        dest.writeString(this.airline);
    }

    protected SeatMapRequest(Parcel in) {
        this.market = in.readString();
        this.flight = in.readString();
        this.bookingClass = in.readString();
        this.pnr = in.readString();
        this.conversationID = in.readString();
        this.origin = in.readString();
        this.destination = in.readString();
        this.language = in.readString();
        // readArrayList needs a class loader that can find ListItemsFareAvailQualifiersItem to
        // rebuild each item, and it returns null when a null list was written.
        this.listItemsFareAvailQualifiers = in.readArrayList(ListItemsFareAvailQualifiersItem.class.getClassLoader());
        this.departureDate = in.readString();
        this.airline = in.readString();
    }

    /**
     * Android uses this to rebuild a request from a Parcel; newArray only allocates empty slots.
     */
    public static final Creator<SeatMapRequest> CREATOR = new Creator<SeatMapRequest>() {
        @Override
        public SeatMapRequest createFromParcel(Parcel source) {
            return new SeatMapRequest(source);
        }

        @Override
        public SeatMapRequest[] newArray(int size) {
            return new SeatMapRequest[size];
        }
    };
}
