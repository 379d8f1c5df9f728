/*
 * Models one flight for check-in: a checked-in flag held as a string, the Departure and Arrival
 * ends, a FlightDetail and a CheckInAction. Segment keeps a list of these, so a Flight is parceled
 * inside its Segment and in turn parcels its four nested objects. Each nested object is written
 * with writeParcelable, which stores the class name and allows null.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class Flight extends ItaBOBaseBean {
    private String checkedIn;
    private Departure departure;
    private Arrival arrival;
    private FlightDetail flightDetail;
    private CheckInAction checkinAction;

    public Arrival getArrival() {
        return arrival;
    }

    public String getCheckedIn() {
        return checkedIn;
    }

    public CheckInAction getCheckinAction() {
        return checkinAction;
    }

    public Departure getDeparture() {
        return departure;
    }

    public FlightDetail getFlightDetail() {
        return flightDetail;
    }

    public void setArrival(Arrival arrival) {
        this.arrival = arrival;
    }

    public void setCheckedIn(String checkedIn) {
        this.checkedIn = checkedIn;
    }

    public void setCheckinAction(CheckInAction checkinAction) {
        this.checkinAction = checkinAction;
    }

    public void setDeparture(Departure departure) {
        this.departure = departure;
    }

    public void setFlightDetail(FlightDetail flightDetail) {
        this.flightDetail = flightDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The parcel order is checkedIn, checkinAction, departure, arrival, flightDetail, which is
        // not the declaration order. The constructor below must read in exactly this sequence.
        out.writeString(this.checkedIn);
        out.writeParcelable(this.checkinAction, flags);
        out.writeParcelable(this.departure, flags);
        out.writeParcelable(this.arrival, flags);
        out.writeParcelable(this.flightDetail, flags);
    }

    public Flight() {
    }

    protected Flight(Parcel in) {
        this.checkedIn = in.readString();
        // Each read passes the class loader of the expected type, so the CREATOR named in the
        // parcel can be resolved; a null marker gives null.
        this.checkinAction = in.readParcelable(CheckInAction.class.getClassLoader());
        this.departure = in.readParcelable(Departure.class.getClassLoader());
        this.arrival = in.readParcelable(Arrival.class.getClassLoader());
        this.flightDetail = in.readParcelable(FlightDetail.class.getClassLoader());
    }

    /**
     * Parcel, and Segment's readArrayList, rebuild Flights through this field.
     */
    public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel source) {
            return new Flight(source);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };
}
