/*
 * Holds a currency string and a price string and carries them through a Parcel, currency first.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class RitornoPrice extends ResponseCallback {
    private String currency;

    /**
     * Kept as text, with no numeric parsing or rounding in this class.
     */
    private String price;

    public RitornoPrice() {
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getPrice() {
        return this.price;
    }

    public void setCurrency(String str) {
        this.currency = str;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order currency then price must match the Parcel constructor, which reads two strings
        // in that order. Swapping only one side would exchange the two values.
        parcel.writeString(this.currency);
        parcel.writeString(this.price);
    }

    protected RitornoPrice(Parcel p) {
        this.currency = p.readString();
        this.price = p.readString();
    }

    public static final Parcelable.Creator<RitornoPrice> CREATOR = new Parcelable.Creator<RitornoPrice>() {
        @Override
        public RitornoPrice createFromParcel(Parcel p) {
            return new RitornoPrice(p);
        }

        @Override
        public RitornoPrice[] newArray(int i) {
            return new RitornoPrice[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
