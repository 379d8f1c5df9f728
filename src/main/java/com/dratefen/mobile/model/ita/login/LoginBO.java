/*
 * Wraps one Customer in an ItaBOBaseBean and passes it through an Android Parcel as a nested
 * Parcelable.
 */
package com.dratefen.mobile.model.ita.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class LoginBO extends ItaBOBaseBean implements Parcelable {

    public LoginBO() {
    }

    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the customer is written, and the parcel constructor reads just that one value, so
        // both sides stay aligned. A null customer is written as null and comes back as null.
        dest.writeParcelable(this.customer, flags);
    }

    protected LoginBO(Parcel in) {
        // Customer's class loader lets readParcelable find Customer.CREATOR.
        this.customer = in.readParcelable(Customer.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginBO> CREATOR = new Parcelable.Creator<LoginBO>() {
        @Override
        public LoginBO createFromParcel(Parcel source) {
            return new LoginBO(source);
        }

        @Override
        public LoginBO[] newArray(int size) {
            return new LoginBO[size];
        }
    };
}
