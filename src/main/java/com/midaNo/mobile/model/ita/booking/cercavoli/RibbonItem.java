/*
 * Holds one ribbon entry as five strings that are set through setters and carried between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order, and both handle the superclass state first.
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class RibbonItem extends ResponseCallback {
    private String tabDate = "";
    private String price = "";
    private String currency = "";
    /**
     * The flags selected and isBestPrice are kept as strings that start as the text "false", so
     * callers compare text rather than a boolean; a setter can replace them with any string,
     * including null.
     */
    private String selected = "false";
    private String isBestPrice = "false";

    public RibbonItem() {
    }

    public String getCurrency() {
        return currency;
    }

    public String getDate() {
        return tabDate;
    }

    public String getIsBestPrice() {
        return isBestPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getSelected() {
        return selected;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDate(String tabDate) {
        this.tabDate = tabDate;
    }

    public void setIsBestPrice(String isBestPrice) {
        this.isBestPrice = isBestPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The ResponseCallback state is written first to match super(parcel) in the reading
        // constructor; swapping the order would shift every field that follows.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.tabDate);
        parcel.writeString(this.price);
        parcel.writeString(this.currency);
        parcel.writeString(this.selected);
        parcel.writeString(this.isBestPrice);
    }

    public RibbonItem(Parcel parcel) {
        super(parcel);
        // Fields come back in write order: tabDate, price, currency, selected, isBestPrice. A null
        // written by writeString reads back as null, not as the empty default.
        this.tabDate = parcel.readString();
        this.price = parcel.readString();
        this.currency = parcel.readString();
        this.selected = parcel.readString();
        this.isBestPrice = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RibbonItem> CREATOR = new Parcelable.Creator<RibbonItem>() {
        @Override
        public RibbonItem createFromParcel(Parcel parcel) {
            return new RibbonItem(parcel);
        }

        @Override
        public RibbonItem[] newArray(int i) {
            return new RibbonItem[i];
        }
    };
}
