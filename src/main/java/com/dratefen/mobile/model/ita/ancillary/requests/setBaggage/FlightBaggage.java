/*
 * Groups the baggage entries of one flight for a set-baggage request, for both Jackson JSON
 * mapping and Parcel transfer. Its Parcel form is the flight string followed by the passenger
 * list, with each passenger written by BaggagePassenger.writeToParcel.
 */
package com.dratefen.mobile.model.ita.ancillary.requests.setBaggage;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlightBaggage implements Parcelable {

    @JsonProperty("flight")
    public String flight;
    @JsonProperty("passengers")
    public List<BaggagePassenger> passengers = null;

    /**
     * No args constructor for use in serialization
     */
    public FlightBaggage() {
    }

    public FlightBaggage(String flight, List<BaggagePassenger> passengers) {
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
        // writeTypedList stores only a count and each element's fields, with no class names, so
        // reading back needs BaggagePassenger.CREATOR; a null list writes count -1 and reads back
        // as null.
        dest.writeTypedList(this.passengers);
    }

    protected FlightBaggage(Parcel in) {
        this.flight = in.readString();
        this.passengers = in.createTypedArrayList(BaggagePassenger.CREATOR);
    }

    public static final Creator<FlightBaggage> CREATOR = new Creator<FlightBaggage>() {
        @Override
        public FlightBaggage createFromParcel(Parcel source) {
            return new FlightBaggage(source);
        }

        @Override
        public FlightBaggage[] newArray(int size) {
            return new FlightBaggage[size];
        }
    };
}
