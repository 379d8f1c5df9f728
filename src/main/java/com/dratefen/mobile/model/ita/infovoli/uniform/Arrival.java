/*
 * Holds a city, a code and a Forecast, and moves them through an Android Parcel after the
 * ResponseCallback superclass's own parcel data. writeToParcel calls the superclass first and then
 * writes code, city and forecast. The protected parcel constructor must read in that same order,
 * starting with super(in), or every later field shifts.
 */
package com.dratefen.mobile.model.ita.infovoli.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.checkin.checkinConfirm.Forecast;

import ti.ResponseCallback;

public class Arrival extends ResponseCallback implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public Arrival() {
    }

    private String city;
    private String code;
    private Forecast forecast;

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public Forecast getForecast() {
        return forecast;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setForecast(Forecast forecast) {
        this.forecast = forecast;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.code);
        dest.writeString(this.city);
        dest.writeParcelable(this.forecast, 0);
    }

    protected Arrival(Parcel in) {
        super(in);
        // Code is read before city, matching writeToParcel. Departure uses the opposite order, so
        // the two parcel layouts are not interchangeable.
        this.code = in.readString();
        this.city = in.readString();
        // The class loader lets readParcelable rebuild the Forecast, and a null forecast written
        // by writeParcelable comes back as null.
        this.forecast = in.readParcelable(Forecast.class.getClassLoader());
    }

    public static final Parcelable.Creator<Arrival> CREATOR = new Parcelable.Creator<Arrival>() {
        @Override
        public Arrival createFromParcel(Parcel source) {
            return new Arrival(source);
        }

        @Override
        public Arrival[] newArray(int size) {
            return new Arrival[size];
        }
    };
}
