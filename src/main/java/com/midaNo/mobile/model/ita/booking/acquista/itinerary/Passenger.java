/*
 * Parcelable pair of first-name and last-name strings with no base-class state. writeToParcel and
 * the Parcel constructor both handle firstname before lastname. Itinerary writes a list of these
 * and reads it back through CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.acquista.itinerary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A passenger of a booked route.
 */
public class Passenger implements Parcelable {
    private String firstname;
    private String lastname;

    public Passenger() {
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so reversing this order on one side only would swap first and
        // last names without any error.
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
    }

    protected Passenger(Parcel in) {
        this.firstname = in.readString();
        this.lastname = in.readString();
    }

    public static final Parcelable.Creator<Passenger> CREATOR = new Parcelable.Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
