/*
 * Groups the andata, ritorno, e-coupon and total price objects and passes them through a Parcel.
 * Each member is written with writeValue, which stores a type tag before the object, so any of
 * them can be null and still round-trip.
 */
package com.midaNo.mobile.model.ita.booking.selectvolo;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.booking.cercavoli.Andata;

import ti.ResponseCallback;

public class Prices extends ResponseCallback {
    private AndataPrice andataPrice;

    private RitornoPrice ritornoPrice;

    private ECoupon eCoupon;

    private Totale totale;

    public Prices() {
    }

    public AndataPrice getAndataPrice() {
        return this.andataPrice;
    }

    public RitornoPrice getRitornoPrice() {
        return this.ritornoPrice;
    }

    public Totale getTotale() {
        return this.totale;
    }

    public ECoupon geteCoupon() {
        return this.eCoupon;
    }

    public void setAndataPrice(AndataPrice andataPrice) {
        this.andataPrice = andataPrice;
    }

    public void setRitornoPrice(RitornoPrice ritornoPrice) {
        this.ritornoPrice = ritornoPrice;
    }

    public void setTotale(Totale totale) {
        this.totale = totale;
    }

    public void seteCoupon(ECoupon eCoupon) {
        this.eCoupon = eCoupon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order andataPrice, ritornoPrice, eCoupon, totale must match the reads in the Parcel
        // constructor, since each readValue consumes the next tagged entry.
        parcel.writeValue(this.andataPrice);
        parcel.writeValue(this.ritornoPrice);
        parcel.writeValue(this.eCoupon);
        parcel.writeValue(this.totale);
    }

    /**
     * Each readValue takes one tagged value, and its result is cast to the field type. The class
     * loader passed in is used to resolve the class named in the tag.
     */
    protected Prices(Parcel parcel) {
        this.andataPrice = (AndataPrice) parcel.readValue(Andata.class.getClassLoader());
        this.ritornoPrice = (RitornoPrice) parcel.readValue(RitornoPrice.class.getClassLoader());
        this.eCoupon = (ECoupon) parcel.readValue(ECoupon.class.getClassLoader());
        this.totale = (Totale) parcel.readValue(Totale.class.getClassLoader());
    }

    /**
     * Parcelable hook that rebuilds an instance through the protected constructor. newArray gives
     * an all-null array of the requested size.
     */
    public static final Parcelable.Creator<Prices> CREATOR = new Parcelable.Creator<Prices>() {
        @Override
        public Prices createFromParcel(Parcel parcel) {
            return new Prices(parcel);
        }

        @Override
        public Prices[] newArray(int i) {
            return new Prices[i];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no member carries a file descriptor.
        return 0;
    }
}
