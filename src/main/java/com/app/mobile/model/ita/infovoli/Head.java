/*
 * Summary header of a flight status: date, nested Departure and Arrival, vector, status and
 * flightstatus strings. Unlike the sibling models, its writeToParcel first calls the
 * ResponseCallback version, and its Parcel constructor first calls super(in), so any superclass
 * data comes before these fields. After that it writes and reads six values in one fixed order.
 * Flightstatus and FlightStatusDetails nest a Head.
 */
package com.app.mobile.model.ita.infovoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Head extends ResponseCallback {

    private String flightdate;
    /**
     * Fully qualified names point to the Departure and Arrival classes in this same package, the
     * ones Flight also uses.
     */
    private com.app.mobile.model.ita.infovoli.Departure departure;
    private com.app.mobile.model.ita.infovoli.Arrival arrival;
    private String vector;
    private String status;
    private String flightstatus;

    public Head() {

    }

    public com.app.mobile.model.ita.infovoli.Arrival getArrival() {
        return arrival;
    }

    public com.app.mobile.model.ita.infovoli.Departure getDeparture() {
        return departure;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public String getFlightstatus() {
        return flightstatus;
    }

    public String getStatus() {
        return status;
    }

    public String getVector() {
        return vector;
    }

    public void setArrival(com.app.mobile.model.ita.infovoli.Arrival arrival) {
        this.arrival = arrival;
    }

    public void setDeparture(com.app.mobile.model.ita.infovoli.Departure departure) {
        this.departure = departure;
    }

    public void setFlightdate(String flightdate) {
        this.flightdate = flightdate;
    }

    public void setFlightstatus(String flightstatus) {
        this.flightstatus = flightstatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVector(String vector) {
        this.vector = vector;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass output goes first. The constructor's super(in) must consume exactly that part
        // before this class reads flightdate.
        super.writeToParcel(dest, flags);
        dest.writeString(this.flightdate);
        // Nested objects go with flag value 0 and carry their class names, so the reader can pick
        // the right CREATOR.
        dest.writeParcelable(this.departure, 0);
        dest.writeParcelable(this.arrival, 0);
        dest.writeString(this.vector);
        dest.writeString(this.status);
        dest.writeString(this.flightstatus);
    }

    /**
     * Protected and chained to super(in), so a subclass can continue reading after these six
     * fields.
     */
    protected Head(Parcel in) {
        super(in);
        // Same sequence as writeToParcel: flightdate, departure, arrival, vector, status,
        // flightstatus.
        this.flightdate = in.readString();
        this.departure = in.readParcelable(com.app.mobile.model.ita.infovoli.Departure.class.getClassLoader());
        this.arrival = in.readParcelable(com.app.mobile.model.ita.infovoli.Arrival.class.getClassLoader());
        this.vector = in.readString();
        this.status = in.readString();
        this.flightstatus = in.readString();
    }

    public static final Parcelable.Creator<Head> CREATOR = new Parcelable.Creator<Head>() {
        @Override
        public Head createFromParcel(Parcel source) {
            return new Head(source);
        }

        @Override
        public Head[] newArray(int size) {
            return new Head[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
