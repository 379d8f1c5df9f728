/*
 * Holds one flight leg of an itinerary: a code, travel day and duration strings, origin and
 * destination FlightNode endpoints, and a RangeDate status window. It moves between Android
 * components as a Parcelable. The CREATOR rebuilds it through the Parcel constructor, which must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

public class Flight implements Parcelable {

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
    private String code;
    private RangeDate flightStatusWindow;
    private FlightNode origin;
    private FlightNode destination;
    private String travelday;
    private String flightduration;

    public String getCode() {
        return code;
    }

    public FlightNode getDestination() {
        return destination;
    }

    public RangeDate getFlightStatusWindow() {
        return flightStatusWindow;
    }

    public String getFlightduration() {
        return flightduration;
    }

    public FlightNode getOrigin() {
        return origin;
    }

    public String getTravelDay() {
        return travelday;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlightduration(String flightduration) {
        this.flightduration = flightduration;
    }

    public void setTravelday(String travelday) {
        this.travelday = travelday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as code, travelday, origin, destination, flightStatusWindow,
        // flightduration; the Parcel constructor reads the same sequence, so adding or moving a
        // field means changing both together.
        dest.writeString(this.code);
        dest.writeString(this.travelday);
        dest.writeParcelable(this.origin, flags);
        dest.writeParcelable(this.destination, flags);
        dest.writeParcelable(this.flightStatusWindow, flags);
        dest.writeString(this.flightduration);
    }

    public Flight() {
    }

    /**
     * In the shown code, origin, destination and flightStatusWindow are assigned only here, since
     * they have no setters; each nested object is read with its own class loader so its CREATOR
     * can be found.
     */
    protected Flight(Parcel in) {
        this.code = in.readString();
        this.travelday = in.readString();
        this.origin = in.readParcelable(FlightNode.class.getClassLoader());
        this.destination = in.readParcelable(FlightNode.class.getClassLoader());
        this.flightStatusWindow = in.readParcelable(RangeDate.class.getClassLoader());
        this.flightduration = in.readString();
    }
}
