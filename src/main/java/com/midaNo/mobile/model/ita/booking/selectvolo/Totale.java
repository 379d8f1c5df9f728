/*
 * Carries a currency and a price as strings, and extends ResponseCallback by overriding its Parcel
 * methods, so CREATOR writes and restores the pair in the same order.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class Totale extends ResponseCallback {
    private String currency;
    private String price;

    public Totale() {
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.price);
    }

    /**
     * Reads currency before price to match writeToParcel, and because both are plain strings no
     * parsing or numeric check happens here and a null value comes back as null.
     */
    protected Totale(Parcel in) {
        this.currency = in.readString();
        this.price = in.readString();
    }

    public static final Parcelable.Creator<Totale> CREATOR = new Parcelable.Creator<Totale>() {
        @Override
        public Totale createFromParcel(Parcel source) {
            return new Totale(source);
        }

        @Override
        public Totale[] newArray(int size) {
            return new Totale[size];
        }
    };
}
