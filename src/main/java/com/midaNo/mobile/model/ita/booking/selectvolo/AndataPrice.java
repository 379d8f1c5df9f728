/*
 * Pairs a currency string with a price string, both kept as unparsed text, and carries them across
 * an Android Parcel through CREATOR.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class AndataPrice extends ResponseCallback {

    public static final Parcelable.Creator<AndataPrice> CREATOR = new Parcelable.Creator<AndataPrice>() {
        @Override
        public AndataPrice createFromParcel(Parcel in) {
            return new AndataPrice(in);
        }

        @Override
        public AndataPrice[] newArray(int size) {
            return new AndataPrice[size];
        }
    };
    private String currency;
    private String price;

    public AndataPrice() {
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
        // Currency is written before price, and the Parcel constructor reads in the same order, so
        // both sides must change together.
        dest.writeString(this.currency);
        dest.writeString(this.price);
    }

    protected AndataPrice(Parcel in) {
        this.currency = in.readString();
        this.price = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the flattened form holds only strings and no file descriptors.
        return 0;
    }
}
