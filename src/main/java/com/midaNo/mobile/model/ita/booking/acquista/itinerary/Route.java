/*
 * Groups the flights of one journey direction under a booking reference, together with passengers,
 * a status, a check-in RangeDate and a frequent-flyer flag. Time checks read
 * FlightNode.getCalendar on the first origin or the last destination, so they need a non-empty
 * flights list whose times parse. compareTo orders routes by first departure. The whole route,
 * including its flights and passengers, travels as a Parcelable.
 */
package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Route implements Parcelable, Comparable<Route> {

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };
    /**
     * One hour in milliseconds (3,600,000), used by isCurrent as the grace period after the final
     * arrival.
     */
    public static final int ROUTE_DELAY = 1000 * 60 * 60;
    private static final String TYPE_OUTBOUND = "Outbound";
    private static final String TYPE_RETURN = "Return";
    private List<Flight> flights;
    private String type;
    private String pnr;
    /**
     * Not written to the parcel, so a restored route starts with FALSE.
     */
    private Boolean flightExpanded = Boolean.FALSE;
    private List<Passenger> passengers;
    private String status;
    private RangeDate checkinWindow;
    private String traveldayroute;
    private boolean isfrequentflyer;

    public List<Flight> getFlights() {
        return flights;
    }

    public boolean getIsfrequentflyer() {
        return isfrequentflyer;
    }

    public void setIsfrequentflyer(boolean isfrequentflyer) {
        this.isfrequentflyer = isfrequentflyer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public void setFlights(List<Flight> flights) {
        this.flights = flights;
    }

    /**
     * Assumes flights is non-empty and in travel order, since index 0 is taken as the departure
     * leg; getLastDestination likewise takes the last index.
     */
    public FlightNode getFirstOrigin() {
        return flights.get(0).getOrigin();
    }

    public FlightNode getLastDestination() {
        return flights.get(flights.size() - 1).getDestination();
    }

    /**
     * If the last arrival is at 10:00 Rome time, the route stays current until 11:00 and is past
     * after that.
     */
    public boolean isCurrent() {
        return getLastDestination().getCalendar().getTimeInMillis() + ROUTE_DELAY > System.currentTimeMillis();
    }

    /**
     * Walks the flights in list order and returns the first leg whose arrival is still in the
     * future, so a leg that has departed but not landed counts as current. Returns null once every
     * leg has arrived.
     */
    public Flight getCurrentFlight() {
        for (Flight flight : this.flights) {
            if (System.currentTimeMillis() < flight.getDestination().getCalendar().getTimeInMillis()) {
                return flight;
            }
        }
        return null;
    }

    public RangeDate getCheckinWindow() {
        return checkinWindow;
    }

    public Boolean getFlightExpanded() {
        return flightExpanded;
    }

    public void setFlightExpanded(Boolean flightExpanded) {
        this.flightExpanded = flightExpanded;
    }

    public String getTraveldayroute() {
        return traveldayroute;
    }

    public void setTraveldayroute(String traveldayroute) {
        this.traveldayroute = traveldayroute;
    }

    /**
     * Compares the departure instants of the first legs, so sorting a list of routes puts the
     * earliest departure first.
     */
    @Override
    public int compareTo(Route route) {
        return getFirstOrigin().getCalendar().compareTo(route.getFirstOrigin().getCalendar());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.flights);
        dest.writeString(this.type);
        dest.writeString(this.pnr);
        dest.writeString(this.status);
        dest.writeString(this.traveldayroute);

        // The boolean travels as the string "true" or "false"; the constructor reads it with
        // "true".equals, so any other value restores as false.
        if(this.isfrequentflyer) {
            dest.writeString("true");
        }
        else {
            dest.writeString("false");
        }

        // Passengers and then checkinWindow follow the frequent-flyer string, and the Parcel
        // constructor reads them in the same order.
        dest.writeTypedList(this.passengers);
        dest.writeParcelable(this.checkinWindow, flags);
    }

    public Route() {
    }

    /**
     * createTypedArrayList builds new lists through the Flight and Passenger CREATORs, matching
     * the writeTypedList calls in writeToParcel.
     */
    protected Route(Parcel in) {
        this.flights = in.createTypedArrayList(Flight.CREATOR);
        this.type = in.readString();
        this.pnr = in.readString();
        this.status = in.readString();
        this.traveldayroute = in.readString();
        this.isfrequentflyer = "true".equals(in.readString());
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.checkinWindow = in.readParcelable(RangeDate.class.getClassLoader());
    }

}
