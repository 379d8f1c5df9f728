/*
 * Parcelable holder of a passenger's first name, last name and e-mail, with plain getters and
 * setters and no checks, so any of them may be null or empty. After the superclass state,
 * writeToParcel writes name, lastname and email in that order, and the Parcel constructor reads
 * them back in the same order. Since all three are strings, swapping two lines on one side would
 * put values into the wrong fields without raising any error.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * The paying passenger, whose name and e-mail prefill the payment form.
 */
public class PassengerPayment extends ResponseCallback {
    private String name;
    private String lastname;
    /**
     * Stored unchecked, so a malformed address is kept exactly as given.
     */
    private String email;

    public PassengerPayment() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.lastname);
        dest.writeString(this.email);
    }

    protected PassengerPayment(Parcel in) {
        super(in);
        this.name = in.readString();
        this.lastname = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<PassengerPayment> CREATOR = new Parcelable.Creator<PassengerPayment>() {
        @Override
        public PassengerPayment createFromParcel(Parcel in) {
            return new PassengerPayment(in);
        }

        @Override
        public PassengerPayment[] newArray(int size) {
            return new PassengerPayment[size];
        }
    };
}
