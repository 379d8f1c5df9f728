/*
 * Parcelable booking itinerary made of a PNR string and lists of Route and Passenger objects.
 * writeToParcel writes the PNR, then the routes, then the passengers as typed lists. The Parcel
 * constructor reads them back in the same order, using each element type's CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * A booked itinerary: its PNR, routes and passengers.
 */
public class Itinerary implements Parcelable {
    private String pnr;
    private List<Route> routes;
    private List<Passenger> passengers;

    public Itinerary() {
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(List<Route> routes) {
        this.routes = routes;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pnr);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null. An unset list therefore stays null after unparcelling rather than becoming empty.
        dest.writeTypedList(this.routes);
        dest.writeTypedList(this.passengers);
    }

    protected Itinerary(Parcel in) {
        this.pnr = in.readString();
        // Returns a new ArrayList, not the list instance that was written.
        this.routes = in.createTypedArrayList(Route.CREATOR);
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
    }

    public static final Parcelable.Creator<Itinerary> CREATOR = new Parcelable.Creator<Itinerary>() {
        @Override
        public Itinerary createFromParcel(Parcel in) {
            return new Itinerary(in);
        }

        @Override
        public Itinerary[] newArray(int size) {
            return new Itinerary[size];
        }
    };
}
