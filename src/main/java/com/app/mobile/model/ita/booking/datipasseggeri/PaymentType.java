/*
 * Parcelable holder of a single type code. After the superclass state, writeToParcel writes only
 * this one string and the Parcel constructor reads only this one string, so both sides stay in
 * step as long as they change together.
 */
package com.app.mobile.model.ita.booking.datipasseggeri;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * A payment method offered for the booking, by its numeric type code.
 */
public class PaymentType extends ResponseCallback {
    /**
     * Kept as text even when it holds digits, so "01" and "1" remain distinct values.
     */
    private String type;

    public PaymentType() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
    }

    protected PaymentType(Parcel in) {
        super(in);
        this.type = in.readString();
    }

    public static final Parcelable.Creator<PaymentType> CREATOR = new Parcelable.Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel in) {
            return new PaymentType(in);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
