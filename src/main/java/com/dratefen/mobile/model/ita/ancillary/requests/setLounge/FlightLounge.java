/*
 * Groups one flight's LoungePassenger entries for a set-lounge request, mapped by Jackson and
 * carried through Android Parcels; SetLoungeRequest parcels its list of these with writeList.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setLounge;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlightLounge implements Parcelable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<LoungePassenger> passengers = null;

    /**
     * No args constructor for use in serialization
     */
    public FlightLounge() {
    }

    public FlightLounge(String flight, List<LoungePassenger> passengers) {
        this.flight = flight;
        this.passengers = passengers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flight);
        // writeList records each element's class name before its fields, so unlike the typed-list
        // form it needs a class loader when read back.
        dest.writeList(this.passengers);
    }

    protected FlightLounge(Parcel in) {
        this.flight = in.readString();
        // The LoungePassenger class loader lets the Parcel find that class's CREATOR from the
        // stored name; a null list reads back as null.
        this.passengers = in.readArrayList(LoungePassenger.class.getClassLoader());
    }

    public static final Creator<FlightLounge> CREATOR = new Creator<FlightLounge>() {
        @Override
        public FlightLounge createFromParcel(Parcel source) {
            return new FlightLounge(source);
        }

        @Override
        public FlightLounge[] newArray(int size) {
            return new FlightLounge[size];
        }
    };
}
