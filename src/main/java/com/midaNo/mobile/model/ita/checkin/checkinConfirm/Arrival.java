/*
 * Holds the arrival end of a flight as four strings plus an optional weather Forecast, and carries
 * them through Android Parcels. writeToParcel and the Parcel constructor work as a pair: the
 * constructor reads values back in the exact order they were written (code, city, time, date,
 * forecast). Adding or reordering a member means changing both methods together, or every later
 * value lands in the wrong field.
 */
package com.midaNo.mobile.model.ita.checkin.checkinConfirm;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratefen.mobile.model.ita.ItaBOBaseBean;

public class Arrival extends ItaBOBaseBean {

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
        // writeParcelable stores the Forecast's class name with its data; a null forecast is
        // written as a null marker, and readParcelable turns it back into null.
        out.writeParcelable(this.forecast, flags);
    }

    public Arrival() {
    }

    protected Arrival(Parcel in) {
        this.code = in.readString();
        this.city = in.readString();
        this.time = in.readString();
        this.date = in.readString();
        // Forecast's class loader lets readParcelable resolve the CREATOR of the class name stored
        // in the parcel.
        this.forecast = in.readParcelable(Forecast.class.getClassLoader());
    }

    /**
     * Parcel looks up this static field by name to rebuild an Arrival; newArray only allocates a
     * null-filled array of the requested size.
     */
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
