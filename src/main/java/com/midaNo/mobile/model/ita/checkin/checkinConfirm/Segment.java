/*
 * Groups the Flights of one journey segment with its id, flight codes, checked-in state, status
 * description, enabled flag and duration, which are all strings apart from the list. Passenger
 * keeps a typed list of Segments, and each Segment parcels its own Flights. Unlike the other lists
 * in these classes, flights are written with writeList, which tags each element with its type. The
 * reader therefore needs only a class loader, not a CREATOR.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

import java.util.List;

public class Segment extends ItaBOBaseBean {
    private String id;
    private String flightsCodes;
    private String checkedIn;
    private String checkinStatusDescription;
    private List<Flight> flights;
    private String enabled;
    private String flightDuration;

    public String getCheckedIn() {
        return checkedIn;
    }

    public String getCheckinStatusDescription() {
        return checkinStatusDescription;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getFlightDuration() {
        return flightDuration;
    }

    public List<Flight> getFlights() {
        return flights;
    }

    public String getFlightsCodes() {
        return flightsCodes;
    }

    public String getId() {
        return id;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    public void setCheckinStatusDescription(String checkinStatusDescription) {
        this.checkinStatusDescription = checkinStatusDescription;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }
    
    public void setFlightDuration(String flightDuration) {
        this.flightDuration = flightDuration;
    }

    public void setFlights(List<Flight> flights) {
        this.flights = flights;
    }

    public void setFlightsCodes(String flightsCodes) {
        this.flightsCodes = flightsCodes;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel order (checkedIn, flightsCodes, checkinStatusDescription, flightDuration, id,
        // enabled, flights) is not the declaration order, and the constructor depends on it.
        out.writeString(this.checkedIn);
        out.writeString(this.flightsCodes);
        out.writeString(this.checkinStatusDescription);
        out.writeString(this.flightDuration);
        out.writeString(this.id);
        out.writeString(this.enabled);
        // writeList sends each element through writeValue, so every Flight goes with its class
        // name and can be rebuilt through Flight.CREATOR. A null list is written as -1.
        out.writeList(this.flights);
        
    }

    public Segment() {
    }

    /**
     * Mirrors writeToParcel: checkedIn, flightsCodes, checkinStatusDescription, flightDuration,
     * id, enabled, flights.
     */
    protected Segment(Parcel in) {
        this.checkedIn = in.readString();
        this.flightsCodes = in.readString();
        this.checkinStatusDescription = in.readString();
        this.flightDuration = in.readString();
        this.id = in.readString();
        this.enabled = in.readString();
        // readArrayList returns a new untyped ArrayList, or null for -1. Flight's class loader
        // lets it find Flight.CREATOR for each element. The unchecked assignment to List<Flight>
        // relies on writeToParcel having stored only Flights.
        this.flights = in.readArrayList(Flight.class.getClassLoader());
    }

    /**
     * Passenger's createTypedArrayList rebuilds each Segment through this field.
     */
    public static final Parcelable.Creator<Segment> CREATOR = new Parcelable.Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel source) {
            return new Segment(source);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
