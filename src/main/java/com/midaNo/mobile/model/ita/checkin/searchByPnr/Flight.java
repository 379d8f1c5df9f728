/*
 * Models one flight: origin, destination, market area code, arrival and departure dates, a list of
 * Segment objects, three nullable permission or timing flags and an optional FlightMessage.
 * Jackson fills these fields from JSON and ignores unknown keys. The parcel code writes the same
 * data plus segmentsExpanded, in an order that differs from the field declarations but is the same
 * in writeToParcel and the Parcel constructor. Nested Origin, Destination, Segment and
 * FlightMessage values are parcelled by their own classes.
 */
package com.midaNo.mobile.model.ita.checkin.searchByPnr;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.midaNo.mobile.model.ita.checkin.searchByTicket.Origin;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Flight implements Parcelable {
    @JsonProperty("isWebCheckinPermitted")
    public Boolean isWebCheckinPermitted;
    @JsonProperty("isBpPrintPermitted")
    public Boolean isBpPrintPermitted;
    @JsonProperty("tooLate")
    public Boolean tooLate;
    /**
     * Origin is imported from the searchByTicket package, while Destination and Segment come from
     * this package, and all of them are parcelled as nested values below.
     */
    @JsonProperty("origin")
    public Origin origin;
    @JsonProperty("marketAreaCode")
    public String marketAreaCode;
    @JsonProperty("destination")
    public Destination destination;
    /**
     * Stays null rather than empty when the JSON has no segments key, so code that iterates it
     * must check for null first.
     */
    @JsonProperty("segments")
    public List<Segment> segments = null;
    @JsonProperty("arrivalDate")
    public String arrivalDate;
    @JsonProperty("departureDate")
    public String departureDate;
    /**
     * The JSON key is snake_case while the field is camelCase, and this annotation is what links
     * the two.
     */
    @JsonProperty("flight_message")
    public FlightMessage flightMessage;

    /**
     * Carries no JsonProperty annotation and starts as false. It is written last in the parcel, so
     * its value survives a parcel round trip. It can become null after setSegmentsExpanded(null),
     * or after reading a parcel whose byte for it was 0.
     */
    private Boolean segmentsExpanded = false;

    public Boolean getSegmentsExpanded() {
        return segmentsExpanded;
    }

    public void setSegmentsExpanded(Boolean segmentsExpanded) {
        this.segmentsExpanded = segmentsExpanded;
    }

    // Nullable Booleans are stored as one byte: 0 = null, 1 = true, 2 = false.
    protected Flight(Parcel in) {
        // Reads must follow writeToParcel exactly: origin, destination, the two dates, segments,
        // the two permission flags, marketAreaCode, tooLate, flightMessage, then segmentsExpanded.
        // Any mismatch puts every later field out of step.
        origin = in.readParcelable(Origin.class.getClassLoader());
        destination = in.readParcelable(Destination.class.getClassLoader());
        arrivalDate = in.readString();
        departureDate = in.readString();
        // Segment.CREATOR rebuilds each element. A list written as null by writeTypedList comes
        // back as null here, not as an empty list.
        segments = in.createTypedArrayList(Segment.CREATOR);
        byte tmpIsWebCheckinPermitted = in.readByte();
        isWebCheckinPermitted = tmpIsWebCheckinPermitted == 0 ? null : tmpIsWebCheckinPermitted == 1;
        byte tmpIsBpPrintPermitted = in.readByte();
        isBpPrintPermitted = tmpIsBpPrintPermitted == 0 ? null : tmpIsBpPrintPermitted == 1;
        marketAreaCode = in.readString();
        byte tmpTooLate = in.readByte();
        // For example, a tooLate of false was written as 2. On reading, 2 is not 0, and 2 == 1 is
        // false, so tooLate becomes FALSE.
        tooLate = tmpTooLate == 0 ? null : tmpTooLate == 1;
        flightMessage = in.readParcelable(FlightMessage.class.getClassLoader());
        byte tmpSegmentsExpanded = in.readByte();
        segmentsExpanded = tmpSegmentsExpanded == 0 ? null : tmpSegmentsExpanded == 1;
    }

    public static final Creator<Flight> CREATOR = new Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel in) {
            return new Flight(in);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeParcelable(origin, flags);
        dest.writeParcelable(destination, flags);
        dest.writeString(arrivalDate);
        dest.writeString(departureDate);
        // writeTypedList writes each Segment in list order, and createTypedArrayList in the Parcel
        // constructor reads them back in that order.
        dest.writeTypedList(segments);
        dest.writeByte((byte) (isWebCheckinPermitted == null ? 0 : isWebCheckinPermitted ? 1 : 2));
        dest.writeByte((byte) (isBpPrintPermitted == null ? 0 : isBpPrintPermitted ? 1 : 2));
        dest.writeString(marketAreaCode);
        dest.writeByte((byte) (tooLate == null ? 0 : tooLate ? 1 : 2));
        dest.writeParcelable(flightMessage, flags);
        dest.writeByte((byte) (segmentsExpanded == null ? 0 : segmentsExpanded ? 1 : 2));
    }

    /**
     * The argument order differs from both the field order and the parcel order. segmentsExpanded
     * is not a parameter, so it keeps its default of false.
     */
    public Flight(Origin origin, Destination destination, String marketAreaCode, String arrivalDate, String departureDate, List<Segment> segments, Boolean isWebCheckinPermitted, Boolean isBpPrintPermitted, Boolean tooLate, FlightMessage flightMessage) {
        this.origin = origin;
        this.destination = destination;
        this.arrivalDate = arrivalDate;
        this.departureDate = departureDate;
        this.segments = segments;
        this.isWebCheckinPermitted = isWebCheckinPermitted;
        this.isBpPrintPermitted = isBpPrintPermitted;
        this.tooLate = tooLate;
        this.marketAreaCode = marketAreaCode;
        this.flightMessage = flightMessage;
    }

    public Flight() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
