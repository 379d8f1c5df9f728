/*
 * Parcelable leg of a flight selection: three strings plus Departure and Arrival objects, on top
 * of ResponseCallback's state. writeToParcel writes the base state, currency, data, departureDate,
 * departure and arrival in that order. The Parcel constructor reads them back in the same order.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * Outbound leg (or one leg of a multi-city search) of the selection: its date, departure date,
 * currency and the two airports.
 */
public class Andata extends ResponseCallback {
    private String currency;
    private String data;
    private String departureDate;
    private Departure departure;
    private Arrival arrival;

    public Andata() {
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public Departure getDeparture() {
        return departure;
    }

    public void setDeparture(Departure departure) {
        this.departure = departure;
    }

    public Arrival getArrival() {
        return arrival;
    }

    public void setArrival(Arrival arrival) {
        this.arrival = arrival;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.currency);
        dest.writeString(this.data);
        dest.writeString(this.departureDate);
        // writeParcelable records the class name before the object's content and writes a null
        // marker for a null reference. An unset departure or arrival therefore comes back as null.
        dest.writeParcelable(this.departure, flags);
        dest.writeParcelable(this.arrival, flags);
    }

    protected Andata(Parcel in) {
        super(in);
        this.currency = in.readString();
        this.data = in.readString();
        this.departureDate = in.readString();
        // readParcelable uses the class loader passed here to load the class whose name
        // writeParcelable stored.
        this.departure = in.readParcelable(Departure.class.getClassLoader());
        this.arrival = in.readParcelable(Arrival.class.getClassLoader());
    }

    public static final Parcelable.Creator<Andata> CREATOR = new Parcelable.Creator<Andata>() {
        @Override
        public Andata createFromParcel(Parcel in) {
            return new Andata(in);
        }

        @Override
        public Andata[] newArray(int size) {
            return new Andata[size];
        }
    };
}
