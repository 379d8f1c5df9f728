/*
 * Parcelable holder of one airport code string on top of ResponseCallback's state. writeToParcel
 * writes the base state and then the code, and the Parcel constructor reads them in that order.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * Arrival end of a flight: airport code.
 */
public class To extends ResponseCallback {
    private String code;

    public To() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
    }

    protected To(Parcel in) {
        // super(in) must run first because the base state comes before the code in the parcel.
        super(in);
        this.code = in.readString();
    }

    public static final Parcelable.Creator<To> CREATOR = new Parcelable.Creator<To>() {
        @Override
        public To createFromParcel(Parcel in) {
            return new To(in);
        }

        @Override
        public To[] newArray(int size) {
            return new To[size];
        }
    };
}
