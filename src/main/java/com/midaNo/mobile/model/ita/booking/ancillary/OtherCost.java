/*
 * Describes one extra cost line and moves it through an Android Parcel: a description, a price and
 * an info text, all strings. After the base data, both the read and the write side use the order
 * description, price, info.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class OtherCost extends ResponseCallback {
    private String description;
    private String price;
    private String info;

    protected OtherCost(Parcel in) {
        super(in);
        description = in.readString();
        price = in.readString();
        info = in.readString();
    }

    public static final Parcelable.Creator<OtherCost> CREATOR = new Parcelable.Creator<OtherCost>() {
        @Override
        public OtherCost createFromParcel(Parcel in) {
            return new OtherCost(in);
        }

        @Override
        public OtherCost[] newArray(int size) {
            return new OtherCost[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getInfo() {
        return info;
    }

    public String getPrice() {
        return price;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInfo(String info) {
        this.info = info;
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
        // The base data goes first because the constructor calls super(in) before it reads these
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeString(price);
        dest.writeString(info);
    }
}
