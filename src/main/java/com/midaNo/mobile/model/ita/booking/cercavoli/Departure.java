/*
 * Holds an airport code, a city name and a city code as strings and passes them through a Parcel.
 * The superclass writes its state first, then code, city and cityCode follow. The Parcel
 * constructor reads them in the same order after super(in).
 */
package com.midaNo.mobile.model.ita.booking.cercavoli;

import android.os.Parcel;
import android.os.Parcelable;
import ti.ResponseCallback;

/**
 * Departure airport of a searched leg: airport code, city name and city code.
 */
public class Departure extends ResponseCallback {
    /**
     * Any of the three may be null, and a null string survives the parcel round trip as null.
     */
    private String code;
    private String city;
    private String cityCode;

    public Departure() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.city);
        dest.writeString(this.cityCode);
    }

    /**
     * The reads must match the order in writeToParcel exactly; otherwise city would receive the
     * value of code.
     */
    protected Departure(Parcel in) {
        super(in);
        this.code = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
    }

    public static final Parcelable.Creator<Departure> CREATOR = new Parcelable.Creator<Departure>() {
        @Override
        public Departure createFromParcel(Parcel in) {
            return new Departure(in);
        }

        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };
}
