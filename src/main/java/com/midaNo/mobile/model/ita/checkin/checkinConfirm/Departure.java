/*
 * Holds the departure end of a flight with the same shape as Arrival: four strings and an optional
 * Forecast. The Parcel constructor reads code, city, time, date and forecast in the order
 * writeToParcel writes them. Both methods must change together, or later values land in the wrong
 * members.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class Departure extends ItaBOBaseBean {

    private String code;
    private String city;
    private String time;
    private String date;
    private Forecast forecast;

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public Forecast getForecast() {
        return forecast;
    }

    public String getTime() {
        return time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setForecast(Forecast forecast) {
        this.forecast = forecast;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.code);
        out.writeString(this.city);
        out.writeString(this.time);
        out.writeString(this.date);
        // The forecast may be null; it is written with its class name, and readParcelable returns
        // null for a null marker.
        out.writeParcelable(this.forecast, flags);
    }

    public Departure() {
    }

    protected Departure(Parcel in) {
        this.code = in.readString();
        this.city = in.readString();
        this.time = in.readString();
        this.date = in.readString();
        // The class loader is needed so the Forecast CREATOR recorded in the parcel can be found.
        this.forecast = in.readParcelable(Forecast.class.getClassLoader());
    }

    /**
     * Parcel finds this static field by name when it rebuilds a Departure.
     */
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
