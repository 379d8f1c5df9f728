/*
 * Groups, for one flight, the passengers, the seat information, the flight details and the seat
 * map, and moves them through an Android Parcel. After the base data, writeToParcel writes the
 * passenger list as a typed list, then three nested parcelables. The constructor reads them back
 * in the same order.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import ti.ResponseCallback;

public class FlightSeatMap extends ResponseCallback {
    ArrayList<Passenger> passengers;
    InfoSeat infoSeat;
    Flight flight;
    SeatMap seatmap;

    protected FlightSeatMap(Parcel in) {
        super(in);
        // A typed list stores no class names, so it is rebuilt with Passenger.CREATOR. Every
        // element written must therefore be a Passenger, and a null list comes back as null.
        passengers = in.createTypedArrayList(Passenger.CREATOR);
        infoSeat = in.readParcelable(InfoSeat.class.getClassLoader());
        flight = in.readParcelable(Flight.class.getClassLoader());
        seatmap = in.readParcelable(SeatMap.class.getClassLoader());
    }

    public static final Parcelable.Creator<FlightSeatMap> CREATOR = new Parcelable.Creator<FlightSeatMap>() {
        @Override
        public FlightSeatMap createFromParcel(Parcel in) {
            return new FlightSeatMap(in);
        }

        @Override
        public FlightSeatMap[] newArray(int size) {
            return new FlightSeatMap[size];
        }
    };

    public Flight getFlight() {
        return flight;
    }

    public InfoSeat getInfoSeat() {
        return infoSeat;
    }

    public ArrayList<Passenger> getPassengers() {
        return passengers;
    }

    public SeatMap getSeatmap() {
        return seatmap;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }

    public void setInfoSeat(InfoSeat infoSeat) {
        this.infoSeat = infoSeat;
    }

    public void setPassengers(ArrayList<Passenger> passengers) {
        this.passengers = passengers;
    }

    public void setSeatmap(SeatMap seatmap) {
        this.seatmap = seatmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay first after the base data, because the constructor reads the typed list before
        // infoSeat.
        dest.writeTypedList(passengers);
        dest.writeParcelable(infoSeat, flags);
        dest.writeParcelable(flight, flags);
        dest.writeParcelable(seatmap, flags);
    }
}
