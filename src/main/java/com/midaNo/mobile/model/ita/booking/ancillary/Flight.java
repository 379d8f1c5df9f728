/*
 * Describes one flight leg and moves it through an Android Parcel: number, code, cabin, carrier,
 * and its From and To endpoints. Reading mirrors writing: the base data, then the four strings,
 * then the two nested parcelables. Both sides must keep this order.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Flight  extends ResponseCallback {
    String flightnumber, flightcode, cabin, carrier;
    From from;
    To to;

    protected Flight(Parcel in) {
        super(in);
        flightnumber = in.readString();
        flightcode = in.readString();
        cabin = in.readString();
        carrier = in.readString();
        // readParcelable uses the class name that writeParcelable stored in the parcel, plus this
        // class loader, to rebuild the nested object. A null endpoint written by writeParcelable
        // is read back as null.
        from = in.readParcelable(From.class.getClassLoader());
        to = in.readParcelable(To.class.getClassLoader());
    }

    public static final Parcelable.Creator<Flight> CREATOR = new Parcelable.Creator<Flight>() {
        @Override
        public Flight createFromParcel(Parcel in) {
            return new Flight(in);
        }

        @Override
        public Flight[] newArray(int size) {
            return new Flight[size];
        }
    };

    public String getCabin() {
        return cabin;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getFlightcode() {
        return flightcode;
    }

    public String getFlightnumber() {
        return flightnumber;
    }

    public From getFrom() {
        return from;
    }

    public To getTo() {
        return to;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setFlightcode(String flightcode) {
        this.flightcode = flightcode;
    }

    public void setFlightnumber(String flightnumber) {
        this.flightnumber = flightnumber;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public void setTo(To to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(flightnumber);
        dest.writeString(flightcode);
        dest.writeString(cabin);
        dest.writeString(carrier);
        // The flags are passed on so the nested objects are written with the same flags as this
        // one.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
    }
}
