/*
 * Carries an amount as a currency string and a price string, with no parsing of either, and moves
 * them across an Android Parcel through CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class ECoupon extends ResponseCallback {

    public static final Parcelable.Creator<ECoupon> CREATOR = new Parcelable.Creator<ECoupon>() {
        @Override
        public ECoupon createFromParcel(Parcel in) {
            return new ECoupon(in);
        }

        @Override
        public ECoupon[] newArray(int size) {
            return new ECoupon[size];
        }
    };
    private String currency;
    private String price;

    public ECoupon() {
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Currency is written before price, and the Parcel constructor reads in the same order; a
        // null string survives the round trip as null.
        dest.writeString(this.currency);
        dest.writeString(this.price);
    }

    protected ECoupon(Parcel in) {
        this.currency = in.readString();
        this.price = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
