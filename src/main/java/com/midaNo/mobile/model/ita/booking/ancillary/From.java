/*
 * Holds a flight's departure side and moves it through an Android Parcel: airport code, city,
 * country code, date and time, all as text. No value is parsed or checked here.
 */
package com.midaNo.mobile.model.ita.booking.ancillary;

import android.os.Parcel;
import android.os.Parcelable;

import ti.ResponseCallback;

public class From extends ResponseCallback {

    /**
     * Date and time are separate strings, with no format enforced in this class.
     */
    String code, cityfrom, countrycodefrom, departuredate, departuretime;

    /**
     * The parcel order is departuretime, departuredate, code, cityfrom, countrycodefrom, which
     * differs from the field declaration order. writeToParcel uses the same order, and both must
     * change together or values will land in the wrong fields.
     */
    protected From(Parcel in) {
        super(in);
        departuretime = in.readString();
        departuredate = in.readString();
        code = in.readString();
        cityfrom = in.readString();
        countrycodefrom = in.readString();
    }

    public static final Parcelable.Creator<From> CREATOR = new Parcelable.Creator<From>() {
        @Override
        public From createFromParcel(Parcel in) {
            return new From(in);
        }

        @Override
        public From[] newArray(int size) {
            return new From[size];
        }
    };

    public String getCityfrom() {
        return cityfrom;
    }

    public String getCode() {
        return code;
    }

    public String getCountrycodefrom() {
        return countrycodefrom;
    }

    public String getDeparturedate() {
        return departuredate;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setCityfrom(String cityfrom) {
        this.cityfrom = cityfrom;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountrycodefrom(String countrycodefrom) {
        this.countrycodefrom = countrycodefrom;
    }

    public void setDeparturedate(String departuredate) {
        this.departuredate = departuredate;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(departuretime);
        dest.writeString(departuredate);
        dest.writeString(code);
        dest.writeString(cityfrom);
        dest.writeString(countrycodefrom);
    }
}
