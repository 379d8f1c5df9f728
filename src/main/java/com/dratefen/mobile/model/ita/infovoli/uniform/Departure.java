/*
 * Mirrors Arrival's fields (city, code, Forecast) and serialises them into an Android Parcel after
 * the superclass's data. The protected parcel constructor reads city, then code, then forecast,
 * matching the write order in writeToParcel. Changing one order without the other swaps or
 * corrupts the fields.
 */
package com.dratefen.mobile.model.ita.infovoli.uniform;

import android.os.Parcel;
import android.os.Parcelable;

import com.midaNo.mobile.model.ita.checkin.checkinConfirm.Forecast;

import ti.ResponseCallback;

public class Departure extends ResponseCallback implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public Departure() {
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
        // City goes before code here, the reverse of Arrival, so a Departure parcel can't be read
        // back as an Arrival.
        dest.writeString(this.city);
        dest.writeString(this.code);
        dest.writeParcelable(this.forecast, 0);
    }

    protected Departure(Parcel in) {
        super(in);
        this.city = in.readString();
        this.code = in.readString();
        // Forecast's class loader is passed so the stored Parcelable can be re-created, and a null
        // forecast round-trips as null.
        this.forecast = in.readParcelable(Forecast.class.getClassLoader());
    }

    public static final Parcelable.Creator<Departure> CREATOR = new Parcelable.Creator<Departure>() {
        @Override
        public Departure createFromParcel(Parcel source) {
            return new Departure(source);
        }

        @Override
        public Departure[] newArray(int size) {
            return new Departure[size];
        }
    };
}
