package com.midaNo.mobile.model.ita.booking.seatMap.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are ignored instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeatMAp implements Parcelable {

    /**
     * A Map of physical seats in a given Cabin.
     * This type lets the map displayed unpopulated or populated
     * "Questo tipo consente di visualizzare la mappa non popolata o popolata"
     */
    @JsonProperty("seatMaps")
    private SeatMaps seatMaps;

    /**
     * No args constructor for use in serialization
     *
     */
    public SeatMAp() {
    }

    public SeatMAp(SeatMaps seatMaps) {
        super();
        this.seatMaps = seatMaps;
    }

    @JsonProperty("seatMaps")
    public SeatMaps getSeatMaps() {
        return seatMaps;
    }

    @JsonProperty("seatMaps")
    public void setSeatMaps(SeatMaps seatMaps) {
        this.seatMaps = seatMaps;
    }

    /**
     * writeValue stores the Parcelable together with its class name, so reading needs a loader
     * that can find SeatMaps. A null seatMaps survives the round trip.
     */
    protected SeatMAp(Parcel in) {
        seatMaps = (SeatMaps) in.readValue(SeatMaps.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(seatMaps);
    }

    public static final Parcelable.Creator<SeatMAp> CREATOR = new Parcelable.Creator<SeatMAp>() {
        @Override
        public SeatMAp createFromParcel(Parcel in) {
            return new SeatMAp(in);
        }

        @Override
        public SeatMAp[] newArray(int size) {
            return new SeatMAp[size];
        }
    };
}
