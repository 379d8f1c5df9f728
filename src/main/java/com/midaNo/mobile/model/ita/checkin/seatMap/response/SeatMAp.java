/*
 * Wraps a single SeatMaps object under the JSON key "seatMaps", so Jackson can bind the response
 * root and skip any other keys, and lets the whole tree travel through an Android Parcel. Writing
 * and reading pass the nested object to writeValue and readValue, which hand off to the parcel
 * code in SeatMaps.
 */
package com.midaNo.mobile.model.ita.checkin.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Контейнер данных с отображением карты мест
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMAp implements Parcelable{

    /**
     * Данные карты мест
     */
    @JsonProperty("seatMaps")
    private SeatMaps seatMaps;

    @JsonProperty("seatMaps")
    public SeatMaps getSeatMaps() {
        return seatMaps;
    }

    @JsonProperty("seatMaps")
    public void setSeatMaps(SeatMaps seatMaps) {
        this.seatMaps = seatMaps;
    }

    //Parcelable
    protected SeatMAp(Parcel in) {
        // readValue uses the SeatMaps class loader to find SeatMaps.CREATOR from the class name
        // that writeValue stored, and a field written as null comes back as null.
        this.seatMaps = (SeatMaps) in.readValue(SeatMaps.class.getClassLoader());
    }

    public SeatMAp() {
    }

    public SeatMAp(SeatMaps seatMaps) {
        this.seatMaps = seatMaps;
    }

    public static final Creator<SeatMAp> CREATOR = new Creator<SeatMAp>() {
        @Override
        public SeatMAp createFromParcel(Parcel in) {
            return new SeatMAp(in);
        }

        @Override
        public SeatMAp[] newArray(int size) {
            return new SeatMAp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.seatMaps);
    }
}
